package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivityMainBinding;
import com.loopeer.android.apps.maidou.model.UnfollowActionEvent;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.ralmebex.rx.RxBus;

/**
 * The home screen: a tab per top-level page and a drawer with the logged-in user.
 */
public class MainActivity extends MaiDouBaseActivity {

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSwipeBackEnable(false);
        setupTabs();
        showAccount();
        // Every login, update and logout of the account posts UnfollowActionEvent.
        registerSubscription(RxBus.getDefault().toFlowable(UnfollowActionEvent.class)
                .doOnNext(event -> showAccount())
                .subscribe());
    }

    private void setupTabs() {
        binding.tabHost.setup(this, getSupportFragmentManager(), R.id.container);
        binding.tabHost.addTab(binding.tabHost.newTabSpec("discover").setIndicator(getString(R.string.discover_title)),
                com.loopeer.android.apps.maidou.ui.discover.DiscoverFragment.class, null);
        binding.tabHost.addTab(binding.tabHost.newTabSpec("discover3").setIndicator(getString(R.string.discover_grid_title)),
                com.loopeer.android.apps.maidou.ui.discover.Discover3Fragment.class, null);
    }

    private void showAccount() {
        UserAccount account = AccountManager.getAccount();
        binding.setUser(account);
        if (account != null && account.avatar != null) {
            binding.imgAvatar.setImageURI(account.avatar);
        }
    }

    public DrawerLayout getDrawerLayout() {
        return binding.drawerLayout;
    }
}
