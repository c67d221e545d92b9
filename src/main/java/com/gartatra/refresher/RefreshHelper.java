/*
 * Passes each refresh call to an inner Refresher, which the constructor always builds as a
 * SpringRefresher attached to the given CoordinatorLayout.
 */
package com.gartatra.refresher;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.gartatra.BaseHelper;

public class RefreshHelper extends BaseHelper implements IRefreshHelper, Refresher {

    /**
     * Replaced on every setUpRefresher call, so a listener, header or enabled flag set on the
     * previous instance is not carried over.
     */
    private Refresher mRefresher;

    public RefreshHelper(Context context, CoordinatorLayout coordinatorLayout) {
        super(context);
        setUpRefresher(coordinatorLayout);
    }


    @Override
    public void setUpRefresher(View view) {
        // A new SpringRefresher is built each time, and the view must be a CoordinatorLayout or
        // the cast inside fails.
        mRefresher = new SpringRefresher();
        mRefresher.setUpRefresher(view);
    }

    public void refreshStop() {
        mRefresher.refreshStop();
    }

    public void setUpRefreshListener(RefreshListener listener) {
        mRefresher.setUpRefreshListener(listener);
    }


    @Override
    public void destroy() {
        mRefresher.destroy();
    }

    @Override
    public void setPullRefreshHeader(View header) {
        mRefresher.setPullRefreshHeader(header);
    }

    @Override
    public View getRefreshView() {
        return mRefresher.getRefreshView();
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mRefresher.setRefreshEnable(enable);
    }
}
