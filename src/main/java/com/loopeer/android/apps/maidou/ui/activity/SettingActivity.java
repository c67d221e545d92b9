/*
 * Binds the stored account and the cache size in megabytes, and routes each row to its screen.
 * Logout clears the account before sending the user to login.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivitySettingBinding;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.CacheUtils;

/**
 * The settings list: the cache size and clearing it, the screens behind the rows, and logging out.
 */
public class SettingActivity extends MaiDouBaseActivity {

    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // Bound once; only the cache size is bound again after clearing.
        binding.setSettings(AccountManager.getAccount());
        showCacheSize();
    }

    private void showCacheSize() {
        // Converts bytes to megabytes as a double, e.g. 3,145,728 bytes shows as 3.0.
        binding.setCacheSize(CacheUtils.getCacheSize(this) / 1024d / 1024d);
    }

    public void onClearCacheClick(View view) {
        // A failure while clearing is only logged. The size is shown again either way, so after a
        // partial clear it shows what is left.
        try {
            CacheUtils.clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showCacheSize();
    }

    public void onPushMessageClick(View view) {
        IntentNavigator.startPushMessageSetting(this);
    }

    public void onBlackListClick(View view) {
        IntentNavigator.startBlackList(this);
    }

    public void onFeedbackClick(View view) {
        IntentNavigator.startFeedback(this);
    }

    public void onApplyRecommendClick(View view) {
        IntentNavigator.startApplyRecommend(this);
    }

    public void onAboutClick(View view) {
        IntentNavigator.startAbout(this);
    }

    public void onShareClick(View view) {
        IntentNavigator.startShare(this, 1);
    }

    /** Back to login, with the screens under this one closed. */
    public void onLogoutClick(View view) {
        // The stored account is cleared before the login screen starts.
        AccountManager.logout();
        IntentNavigator.startLogin(this);
        finishAffinity();
    }
}
