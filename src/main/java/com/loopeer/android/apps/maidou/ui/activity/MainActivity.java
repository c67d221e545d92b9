/*
 * Builds four tabs, binds the stored account into the drawer, and fetches the upload config into
 * preferences. Two bus subscriptions keep the drawer current: account changes rebind it, and
 * follow changes reload the account. The tab tags "home" and "profile" are the keys that
 * getHomeFragment and onActivityResult look up.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivityMainBinding;
import com.loopeer.android.apps.maidou.model.FollowActionEvent;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment;
import com.loopeer.android.apps.maidou.ui.discover.DiscoverFragment;
import com.loopeer.android.apps.maidou.ui.discover.HomeFragment;
import com.loopeer.android.apps.maidou.ui.discover.ProfileFragment;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.ralmebex.rx.RxBus;

/**
 * The home screen: a tab per top-level page and a drawer with the logged-in user.
 */
public class MainActivity extends MaiDouBaseActivity {

    private ActivityMainBinding binding;
    /**
     * The messages tab's own text view, kept so that setChatSize can rewrite its label.
     */
    private TextView homeTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Turned off after the base enabled it, so this screen cannot be swiped away.
        setSwipeBackEnable(false);
        setupTabs();
        showAccount();
        binding.btnCamera.setOnClickListener(v -> IntentNavigator.startCamera(this, 0, null));
        // Every login, update and logout of the account posts UnfollowActionEvent.
        registerSubscription(RxBus.getDefault().toFlowable(UnfollowActionEvent.class)
                .doOnNext(event -> showAccount())
                .subscribe());
        // Follows and say-hi changes post FollowActionEvent: the drawer's counts and rows reload.
        registerSubscription(RxBus.getDefault().toFlowable(FollowActionEvent.class)
                .flatMap(event -> AccountManager.reloadAccount())
                .subscribe());
        // Fetched every time this screen is created; nothing else here waits for the result.
        loadUploadConfig();
    }

    /**
     * The upload tokens and point limits the uploader and the price screens read from preferences.
     */
    private void loadUploadConfig() {
        registerSubscription(RxUtils.transformResponse(UserApi.service.getUploadConfig())
                .doOnNext(config -> {
                    AppPreferences.setQiniuToken(this, config.upToken);
                    AppPreferences.setVideoQiniuToken(this, config.upVideoToken);
                    // Each limit is written only when the server sent it, so a missing value keeps
                    // whatever was stored before.
                    if (config.customData != null && config.customData.maxReplyPoint != null) {
                        AppPreferences.setMaxReplyPoint(this, config.customData.maxReplyPoint);
                    }
                    if (config.customData != null && config.customData.maxUnlockPoint != null) {
                        AppPreferences.setMaxUnlockPoint(this, config.customData.maxUnlockPoint);
                    }
                })
                .subscribe());
    }

    private void setupTabs() {
        binding.tabHost.setup(this, getSupportFragmentManager(), R.id.container);
        // Inflated against the tab widget but not attached, because addTab attaches it as the
        // indicator.
        homeTab = (TextView) getLayoutInflater().inflate(R.layout.view_tab_home, binding.tabHost.getTabWidget(), false);
        // The order here sets the tab indices used for the camera gap below: 0 home, 1 discover, 2
        // discover3, 3 profile.
        binding.tabHost.addTab(binding.tabHost.newTabSpec("home").setIndicator(homeTab),
                HomeFragment.class, null);
        binding.tabHost.addTab(binding.tabHost.newTabSpec("discover").setIndicator(getString(R.string.discover_title)),
                DiscoverFragment.class, null);
        binding.tabHost.addTab(binding.tabHost.newTabSpec("discover3").setIndicator(getString(R.string.discover_grid_title)),
                Discover3Fragment.class, null);
        binding.tabHost.addTab(binding.tabHost.newTabSpec("profile").setIndicator(getString(R.string.tab_profile)), ProfileFragment.class, null);
        // The camera button sits in the middle of the bar, between the second and third tabs.
        int half = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height) / 2;
        ((ViewGroup.MarginLayoutParams) binding.tabHost.getTabWidget().getChildTabViewAt(1).getLayoutParams()).rightMargin = half;
        ((ViewGroup.MarginLayoutParams) binding.tabHost.getTabWidget().getChildTabViewAt(2).getLayoutParams()).leftMargin = half;
    }

    private void showAccount() {
        // Null when logged out. The binding still takes the null, and the avatar is set only when
        // there is one.
        UserAccount account = AccountManager.getAccount();
        binding.setUser(account);
        if (account != null && account.avatar != null) {
            binding.imgAvatar.setImageURI(account.avatar);
        }
    }

    /**
     * The drawer's say-hi row: the saved say-hi when there is one, else the camera with its hint.
     */
    public void onFollowMessageClick(View view) {
        UserAccount account = AccountManager.getAccount();
        // Both the flag and the say-hi object must be present before its media is opened;
        // otherwise the camera opens with its dialog.
        if (account.hasSayhi() && account.sayhi != null) {
            IntentNavigator.startPublishMedia(this, account.sayhi.getResourceUrl(), account.sayhi.thumbnail);
        } else {
            IntentNavigator.startCameraWithDialog(this, 1, true);
        }
    }

    /**
     * The profile tab's image views start the picker from this activity, so its answer is handed
     * on to that tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the profile tab has never been opened, and in that case the result is not
        // forwarded.
        Fragment profile = getSupportFragmentManager().findFragmentByTag("profile");
        if (profile != null) {
            profile.onActivityResult(requestCode, resultCode, data);
        }
    }

    public HomeFragment getHomeFragment() {
        // Null if no fragment tagged "home" has been added yet.
        return (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
    }

    /**
     * The number of chats, shown on the messages tab; none shows the plain title.
     */
    public void setChatSize(int chatSize) {
        // For example, 3 chats formats tab_home_count with 3, while 0 or a negative count shows
        // tab_home.
        homeTab.setText(chatSize > 0 ? getString(R.string.tab_home_count, chatSize) : getString(R.string.tab_home));
    }

    public DrawerLayout getDrawerLayout() {
        return binding.drawerLayout;
    }

    public void onReplyPointClick(View view) {
        // The reply price screen reads the maximum that loadUploadConfig stored.
        IntentNavigator.startSetReplyMaidou(this);
    }
}
