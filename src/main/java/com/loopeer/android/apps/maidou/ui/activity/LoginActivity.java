/*
 * Offers login with QQ, Weibo or WeChat through UMShareAPI, or by phone, and shows a protocol text
 * with a link that opens in a web page. A successful platform authorization fills a
 * RegisterRequest from the returned profile map and sends it to UserApi.login. A returned account
 * is stored with its public key, the main screen opens, and a LoginEvent is posted. The screen
 * finishes on any LoginEvent received from RxBus, including the one it posts itself.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.ralmebex.rx.RxBus;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.event.LoginEvent;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.RsaDecryptor;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.developutils.span.SpanTextBuilder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends MaiDouBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSwipeBackEnable(false);

        // Any LoginEvent on the bus closes this screen, whichever login path posted it.
        registerSubscription(
            RxBus.getDefault().toFlowable(LoginEvent.class)
                .doOnNext(loginEvent -> finish())
                .subscribe()
        );

        // Colours the clickable part of the protocol text and opens the usage protocol page when
        // it is tapped.
        new SpanTextBuilder((TextView) findViewById(R.id.text_protocol), R.string.login_protocol)
                .setLinkColor(R.color.theme_accent)
                .setLinkFlags(0)
                .addLink(R.string.login_protocol_click, v -> IntentNavigator.startWeb(this, "Protocol", getString(R.string.label_usage_protocol)))
                .apply();
    }

    public void onLoginQQClick(View view) {
        // The profile comes back through authListener; the press animation runs at the same time,
        // without waiting for the result.
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
        animateButton(view);
    }

    public void onLoginPhoneClick(View view) {
        IntentNavigator.startLoginByPhone(this);
        animateButton(view);
    }


    public void onLoginWeiboClick(View view) {
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
        animateButton(view);
    }


    public void onLoginWeichatClick(View view) {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
        animateButton(view);
    }


    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Avatar and nickname come from the "iconurl" and "name" keys for all three platforms.
            RegisterRequest register = new RegisterRequest();
            register.avatar = data.get("iconurl");
            register.nickname = data.get("name");
            // 登录的三种渠道
            if (platform == SHARE_MEDIA.SINA) {
                register.openId = data.get("uid");
                register.registerWay = 1;
            } else if (platform == SHARE_MEDIA.QQ) {
                register.openId = data.get("uid");
                register.registerWay = 3;
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // WeChat is login way 2 and takes its openId from "unionid"; Weibo (1) and QQ (3)
                // take theirs from "uid".
                register.registerWay = 2;
                register.openId = data.get("unionid");
            }
            loginWithServer(register);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast("登录取消");
        }
    };

    /**
     * Order: save the account and its public key, call clearKey, open main, post LoginEvent (which
     * finishes this screen), then dismiss the progress, which a failure dismisses too.
     */
    private void loginWithServer(RegisterRequest register) {
        showProgressLoading("");
        // A null account is filtered out, so nothing is stored and no navigation happens, yet
        // doOnTerminate still closes the progress on completion or error.
        registerSubscription(
            RxUtils.transformResponse(UserApi.service.login(register))
                .filter(account -> account != null)
                .doOnNext(account -> {
                    // Login way 2 is WeChat, which is tracked with an extra event.
                    if (register.registerWay == 2) EventTracker.trackLogInWechatSuccessful();
                    EventTracker.trackLogInSuccessful();
                    AccountManager.login(account);
                    AppPreferences.setMaidouPublicKey(LoginActivity.this, account.publicKey);
                    RsaDecryptor.clearKey();
                })
                .doOnNext(account -> IntentNavigator.startMain(LoginActivity.this))
                .doOnNext(account -> RxBus.getDefault().send(new LoginEvent()))
                .doOnTerminate(LoginActivity.this::dismissProgressLoading)
                .subscribe()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so that the platform authorization started in
        // the click handlers can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
    }

    private void animateButton(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes shrink to 70% and return to full size together over 500 ms, slowing down as
        // they go.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, .7f, 1.0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, .7f, 1.0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(oa1).with(oa2);
        animatorSet.start();
    }

}
