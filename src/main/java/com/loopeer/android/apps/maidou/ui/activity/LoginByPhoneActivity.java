/*
 * The view model holds the phone and code typed in and is given the countdown on the send button.
 * It calls onAutoLogin back, and the submit button calls login once its check passes. A successful
 * login stores the account and key, opens the next screen and posts LoginEvent, which this screen
 * also listens for so that it closes itself.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.databinding.ActivityLoginByPhoneBinding;
import com.loopeer.android.apps.maidou.event.LoginEvent;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.CaptchaCountdown;
import com.loopeer.android.apps.maidou.util.RsaDecryptor;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.apps.maidou.viewmodel.LoginViewModel;
import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;

/**
 * Login with a phone number and the code the server texts to it. A complete form logs in at once.
 */
public class LoginByPhoneActivity extends MaiDouBaseActivity implements LoginViewModel.AutoLoginListener {

    private ActivityLoginByPhoneBinding binding;
    private LoginViewModel viewModel;
    /**
     * Used by the send button, the view model and onDestroy, which cancels it.
     */
    private CaptchaCountdown captchaCountdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_by_phone);
        viewModel = new LoginViewModel(this);
        captchaCountdown = new CaptchaCountdown.Builder(binding.sendCaptchaButton).build();
        viewModel.setCaptchaHelper(captchaCountdown);
        binding.setViewModel(viewModel);
        binding.sendCaptchaButton.setOnClickListener(v -> sendCaptcha());

        // LoginEvent is posted at the end of login, so this subscription closes the screen once
        // the next one has been started.
        registerSubscription(RxBus.getDefault().toFlowable(LoginEvent.class)
                .doOnNext(loginEvent -> finish())
                .subscribe());
    }

    /**
     * Only a successful reply starts the countdown. A failure shows the server's message and does
     * not start it.
     */
    private void sendCaptcha() {
        registerSubscription(UserApi.service.sendCaptcha(viewModel.phone)
                .doOnNext(response -> {
                    if (!response.isSuccessed()) {
                        ToastUtils.showToast(response.mMsg);
                    }
                })
                .filter(BaseResponse::isSuccessed)
                .doOnNext(response -> captchaCountdown.start())
                .subscribe());
    }

    public void onSubmitClick(View view) {
        // Nothing is sent unless the view model's check passes.
        if (viewModel.isValidated()) {
            login();
        }
    }

    @Override
    public void onAutoLogin() {
        login();
    }

    /**
     * The steps of LoginActivity's login; an account without a nickname is asked for one before
     * Main.
     */
    private void login() {
        // The base makes this dialog not cancellable, so input is blocked until the call
        // completes.
        showProgressLoading("");
        registerSubscription(
                RxUtils.transformResponse(UserApi.service.loginByPhone(viewModel.phone, viewModel.captcha))
                        .doOnComplete(this::dismissProgressLoading)
                        .doOnNext(account -> {
                            EventTracker.trackLogInSuccessful();
                            AccountManager.login(account);
                            // The account's public key is kept in preferences, and RsaDecryptor's
                            // key is cleared, before the next screen starts.
                            AppPreferences.setMaidouPublicKey(this, account.publicKey);
                            RsaDecryptor.clearKey();
                            // A null or empty nickname sends the new account to the name screen,
                            // which saves a nickname and then opens Main itself.
                            if (TextUtils.isEmpty(account.nickname)) {
                                IntentNavigator.startLoginInputName(this);
                            } else {
                                IntentNavigator.startMain(this);
                            }
                            // Posted last, after the next screen is started. The subscription in
                            // onCreate then finishes this one.
                            RxBus.getDefault().send(new LoginEvent());
                        })
                        .subscribe());
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep running against the button of a destroyed
        // screen.
        captchaCountdown.cancel();
        super.onDestroy();
    }
}
