/*
 * Refresher that does nothing: every call is a no-op, except that getRefreshView returns null and
 * setting a pull header throws.
 */
package com.gartatra.refresher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

public class NoneRefresher implements SwipeRefreshLayout.OnRefreshListener, Refresher {

    @Override
    public void setUpRefresher(View view) {
    }

    @Override
    public void refreshStop() {
    }

    @Override
    public void setUpRefreshListener(RefreshListener listener) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setPullRefreshHeader(View header) {
        // Callers must not pass a header here, because any call fails with IllegalStateException.
        throw new IllegalStateException("When Swipe Refresh have no Header");
    }

    @Override
    public View getRefreshView() {
        return null;
    }

    @Override
    public void setRefreshEnable(boolean enable) {}

}
