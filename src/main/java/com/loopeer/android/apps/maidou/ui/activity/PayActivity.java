/*
 * Lets the user pay for one RewardItem, read from the "extra_product" serializable extra, through
 * a WeChat or an Alipay button. A click asks PaymentApi.createCharge for a charge on that channel,
 * serializes the result with Gson and hands it to Pingpp.createPayment, whose outcome comes back
 * through onActivityResult. Only a "success" pay_result credits the product's points to the cached
 * account, sends UnfollowActionEvent and ReportActionEvent on RxBus and closes the screen.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.MenuItem;

import io.reactivex.disposables.Disposable;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralmebex.rx.RxBus;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model.ReportActionEvent;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model2.RewardItem;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.PaymentApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.GsonHolder;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.pingplusplus.android.Pingpp;

import java.util.concurrent.TimeUnit;

public class PayActivity extends MaiDouBaseActivity {

    /**
     * Channel codes passed to createCharge.
     */
    public static final String CHANNEL_WECHAT = "wx";
    public static final String CHANNEL_ALIPAY = "alipay";

    public @interface PayMarker {
    }

    private RewardItem product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Stays null when the extra is missing, and the click filter then ignores both buttons.
        product = (RewardItem) getIntent().getSerializableExtra("extra_product");

        registerSubscription(bindPayButton(R.id.btn_wx));
        registerSubscription(bindPayButton(R.id.btn_alipay));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The channel follows the view id: btn_wx maps to "wx" and every other id to "alipay".
     * throttleFirst passes only the first click in each one-second window, so a double tap starts
     * one charge request, not two. Each accepted click starts its own charge request through
     * transformWithLoading with the amount as a string; a null charge is dropped and an error is
     * shown as a toast with its message.
     */
    private Disposable bindPayButton(@IdRes int viewId) {
        @PayMarker String channel = viewId == R.id.btn_wx ? CHANNEL_WECHAT : CHANNEL_ALIPAY;
        return
                RxView.clicks(findViewById(viewId))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .filter(v -> product != null)
                        .subscribe(v -> RxUtils.transformWithLoading(this, PaymentApi.SERVICE.createCharge(product.id, channel, String.valueOf(product.amount)))
                                .filter(result -> result != null)
                                .subscribe(result -> {
                                    Pingpp.createPayment(PayActivity.this, GsonHolder.getGson().toJson(result));
                                }, error -> ToastUtils.showToast("error: " + error.getMessage()))
                        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores every other request code and any result code but RESULT_OK; within that, a
        // pay_result other than "success" leads to no action.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                if (result != null && result.equals("success")) {
                    onPaySuccess();
                }
            }
        }
    }

    private void onPaySuccess() {
        final UserAccount userAccount = AccountManager.getAccount();
        // point and rewardPoint are parsed as ints and both added; e.g. "100" and "20" raise the
        // account's point by 120.
        userAccount.point += (Integer.valueOf(product.point) + Integer.valueOf(product.rewardPoint));
        ToastUtils.showToast(R.string.pay_success_toast);
        // Both events are singletons posted for other RxBus subscribers before the screen closes.
        RxBus.getDefault().send(UnfollowActionEvent.INSTANCE);
        RxBus.getDefault().send(ReportActionEvent.INSTANCE);
        finish();
    }

    /**
     * Joins the parts with newlines, skipping empty ones: msg "A", result "" and extraMsg "B" give
     * "A\nB".
     */
    private void showPayAlert(String msg, String result, String extraMsg) {
        String showMsg = msg;
        if (result != null && result.length() != 0) {
            showMsg = msg + "\n" + result;
        }
        if (extraMsg != null && extraMsg.length() != 0) {
            showMsg += "\n" + extraMsg;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(showMsg);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
}
