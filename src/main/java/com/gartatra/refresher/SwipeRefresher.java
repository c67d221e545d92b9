/*
 * Binds to a SwipeRefreshLayout, applies a color scheme if one is supplied, and passes its swipe
 * events on to the registered RefreshListener.
 */
package com.gartatra.refresher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

public class SwipeRefresher implements SwipeRefreshLayout.OnRefreshListener, Refresher {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RefreshListener mRefreshListener;

    @Override
    public void setUpRefresher(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view;
        int[] array = getColorSchemeResources();
        if (array != null) {
            mSwipeRefreshLayout.setColorSchemeColors(array);
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Override this to supply colors. The array goes to setColorSchemeColors, so its entries are
     * treated as color values, and a null return keeps the layout's default scheme.
     */
    protected int[] getColorSchemeResources(){
        return null;
    }


    @Override
    public void refreshStop() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUpRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void onRefresh() {
        mRefreshListener.onRefresh();
    }

    @Override
    public void destroy() {
        // After this, refreshStop does nothing and getRefreshView returns null.
        mSwipeRefreshLayout = null;
    }

    @Override
    public void setPullRefreshHeader(View header) {
        throw new IllegalStateException("When Swipe Refresh have no Header");
    }

    @Override
    public View getRefreshView() {
        return mSwipeRefreshLayout;
    }

    /**
     * Enabling is ignored here, so the swipe layout stays as configured.
     */
    @Override
    public void setRefreshEnable(boolean enable) {}

}
