/*
 * Binds the current account to the switches and sets this activity as their listener. Each change
 * builds an update request with only the matching notice, sends it, and stores the account the
 * server returns.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivityPushMessageSettingBinding;
import com.loopeer.android.apps.maidou.model.request.AccountUpdateRequest;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;

/**
 * The account's push notices, one switch each; a change is saved at once ("0" on, "1" off).
 */
public class PushMessageSettingActivity extends MaiDouBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ActivityPushMessageSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_message_setting);
        binding.setSettings(AccountManager.getAccount());
        binding.setActivity(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String notice = isChecked ? "0" : "1";
        // A fresh request is built for each change, so each call carries a single notice.
        AccountUpdateRequest request = new AccountUpdateRequest();
        // Buttons are matched by identity, and any switch not named here, the unlock switch among
        // them, sets the unlock notice.
        if (button == binding.newMessageSwitch) {
            request.setNewMessageNotice(notice);
        } else if (button == binding.messageDetailSwitch) {
            request.setMessageDetailNotice(notice);
        } else if (button == binding.replyNoticeSwitch) {
            request.setReplyNotice(notice);
        } else if (button == binding.followNoticeSwitch) {
            request.setFollowNotice(notice);
        } else {
            request.setUnlockNotice(notice);
        }
        // On success the returned account replaces the stored one, so the switches bound on the
        // next visit reflect the server.
        registerSubscription(
                RxUtils.transformResponse(UserApi.service.updateAccount(request))
                        .doOnNext(AccountManager::updateAccount)
                        .subscribe()
        );
    }
}
