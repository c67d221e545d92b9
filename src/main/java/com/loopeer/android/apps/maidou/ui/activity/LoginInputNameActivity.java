/*
 * Collects a nickname and sends it as the only field of an account update. On success it stores
 * the returned account, opens Main and closes.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivityLoginInputNameBinding;
import com.loopeer.android.apps.maidou.model.request.AccountUpdateRequest;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.viewmodel.login.LoginInputNameViewModel;

/**
 * Asks a new phone account for its nickname, saves it and goes on to Main.
 */
public class LoginInputNameActivity extends MaiDouBaseActivity {

    private LoginInputNameViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginInputNameBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login_input_name);
        // Swipe-back is turned off after the base turned it on, so the screen cannot be swiped
        // away before a name is saved.
        setSwipeBackEnable(false);
        viewModel = new LoginInputNameViewModel();
        binding.setViewModel(viewModel);
    }

    public void onSubmitClick(View view) {
        showProgressLoading("");
        // The name is trimmed before sending, and the dialog stays up until the call completes.
        registerSubscription(
                RxUtils.transformResponse(UserApi.service.updateAccount(
                        new AccountUpdateRequest().setNickname(viewModel.getName().trim())))
                        .doOnComplete(this::dismissProgressLoading)
                        .doOnNext(account -> {
                            // The server's account replaces the stored one before Main opens, so
                            // Main's drawer binds the new nickname.
                            AccountManager.updateAccount(account);
                            IntentNavigator.startMain(this);
                            finish();
                        })
                        .subscribe());
    }
}
