/*
 * Each time the pager instantiates a page, records the tag that the FragmentPagerAdapter base gave
 * its fragment, keyed by position in a SparseArray. getPageTag hands that tag back for
 * FragmentManager.findFragmentByTag.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * A FragmentPagerAdapter that remembers the tag of each page's fragment, so the host can find the
 * fragment of a position in its FragmentManager.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<String> pageTags = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base may return a fragment it already holds, so the tag is stored again on every
        // call.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pageTags.put(position, fragment.getTag());
        return fragment;
    }

    /**
     * Null for a page that has not been created yet.
     */
    public String getPageTag(int position) {
        return pageTags.get(position);
    }
}
