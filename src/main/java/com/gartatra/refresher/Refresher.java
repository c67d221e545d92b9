/*
 * Strategy contract for attaching pull-to-refresh to a view and controlling its indicator, header
 * and enabled state.
 */
package com.gartatra.refresher;

import android.view.View;

public interface Refresher {
    void setUpRefresher(View view);

    void refreshStop();

    void setUpRefreshListener(RefreshListener listener);

    void destroy();

    void setPullRefreshHeader(View header);

    View getRefreshView();

    void setRefreshEnable(boolean enable);
}
