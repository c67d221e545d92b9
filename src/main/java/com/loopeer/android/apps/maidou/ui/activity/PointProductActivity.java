/*
 * Lists the RewardItem products returned by PaymentApi.getProducts and lets the user buy one by
 * tapping it. A tap stores the item in selectedProduct, requests an Alipay charge for it and
 * passes the Gson-serialized charge to Pingpp.createPayment, whose result comes back through
 * onActivityResult. On "success" the item's points are added to the cached account,
 * UnfollowActionEvent and ReportActionEvent are posted on RxBus, and the screen closes with a
 * slide-to-bottom animation.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import io.reactivex.Flowable;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivityPointProductBinding;
import com.loopeer.android.apps.maidou.model.ReportActionEvent;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model2.RewardItem;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.PaymentApi;
import com.loopeer.android.apps.maidou.ui.adapter.PointProductAdapter;
import com.loopeer.android.apps.maidou.ui.decoration.EdgeSkipDividerDecoration;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.GsonHolder;
import com.loopeer.android.apps.maidou.util.ScrollElevationController;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.pingplusplus.android.Pingpp;

import java.util.List;

public class PointProductActivity extends MaiDouBaseRecyclerActivity<RewardItem> {

    private ActivityPointProductBinding binding;

    private PointProductAdapter adapter;

    /**
     * Set before each charge request so the success handler knows what to credit; it holds the
     * last tapped item.
     */
    private RewardItem selectedProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_point_product);

        // Built here and returned by createAdapter, so both refer to the same instance.
        adapter = new PointProductAdapter(this);
        // Each tap starts its own charge request with a fixed "alipay" channel and the amount as a
        // string; a null charge is dropped and an error becomes a toast with its message.
        adapter.setOnProductClickListener(product -> {
            this.selectedProduct = product;
            RxUtils.transformWithLoading(this, PaymentApi.SERVICE.createCharge(product.id, "alipay", String.valueOf(product.amount)))
                    .filter(result -> result != null)
                    .subscribe(result -> {
                                Pingpp.createPayment(PointProductActivity.this, GsonHolder.getGson().toJson(result));
                            },
                            error -> ToastUtils.showToast("error: " + error.getMessage()));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to Pingpp's request code with pay_result "success" credits
        // points; anything else does nothing.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                if (result != null && result.equals("success")) {
                    onPaymentSuccess();
                }
            }
        }
    }

    private void onPaymentSuccess() {
        final UserAccount userAccount = AccountManager.getAccount();
        // e.g. selectedProduct.point "50" and rewardPoint "5" add 55 to the account.
        userAccount.point += (Integer.valueOf(selectedProduct.point) + Integer.valueOf(selectedProduct.rewardPoint));
        ToastUtils.showToast(R.string.pay_success_toast);
        RxBus.getDefault().send(UnfollowActionEvent.INSTANCE);
        RxBus.getDefault().send(ReportActionEvent.INSTANCE);
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_grey);
        // Adds a divider using the divider dimension with 80dp and 0dp offsets, then a
        // ScrollElevationController that ties the list's scrolling to the toolbar, given the
        // toolbar elevation and size.
        getRecyclerManager().getRecyclerView().addItemDecoration(new EdgeSkipDividerDecoration(this, 1,
                DeviceScreenUtils.dp2px(80, this), DeviceScreenUtils.dp2px(0, this),
                getResources().getDimensionPixelSize(R.dimen.divider)));
        new ScrollElevationController(getRecyclerManager().getRecyclerView(), toolbar,
                getResources().getDimension(R.dimen.toolbar_elevation),
                getResources().getDimensionPixelSize(R.dimen.toolbar_size)).attach();
        getRecyclerManager().getRecyclerView().setVerticalScrollBarEnabled(false);
    }

    @Override
    public RxRecyclerAdapter<RewardItem> createAdapter() {
        return adapter;
    }

    @Override
    public Flowable<BaseResponse<List<RewardItem>>> requestData(String sinceId, String maxId, String extra) {
        // The paging arguments are not passed on; every load calls getProducts.
        return PaymentApi.SERVICE.getProducts();
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish, so it applies to every close, including
        // the one after a successful payment.
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
