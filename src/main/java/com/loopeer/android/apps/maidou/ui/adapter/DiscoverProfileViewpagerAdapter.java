/*
 * Builds each profile page from the account at the same index in AccountManager2's shared list and
 * counts pages by that list's current size. The pager must therefore be notified whenever accounts
 * are added.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.loopeer.android.apps.maidou.ui.discover.DiscoverProfileFragment;
import com.loopeer.android.apps.maidou.ui.widget.BaseFragmentPagerAdapter;
import com.loopeer.android.apps.maidou.util.AccountManager2;

/**
 * One profile page for each recommended account held by AccountManager2.
 */
public class DiscoverProfileViewpagerAdapter extends BaseFragmentPagerAdapter {

    public DiscoverProfileViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position maps straight to the list index, and the list is read afresh on each call.
        return DiscoverProfileFragment.Companion.newDiscoverProfileFragment(
                AccountManager2.getInstance().getAccountList().get(position));
    }

    @Override
    public int getCount() {
        return AccountManager2.getInstance().getAccountList().size();
    }
}
