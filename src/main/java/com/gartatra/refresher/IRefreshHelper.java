/*
 * Public refresh contract: listener wiring, stopping the indicator, replacing the header,
 * enabling, and teardown.
 */
package com.gartatra.refresher;

import android.view.View;

public interface IRefreshHelper {
    void setUpRefreshListener(RefreshListener listener);

    void refreshStop();

    void destroy();

    void setPullRefreshHeader(View header);

    View getRefreshView();

    void setRefreshEnable(boolean enable);
}
