/*
 * Base for list fragments that swap the refresh library's pull header for the app's own header and
 * supply no footer layout. Once the toolbar is set up in onViewCreated, setupRefreshHeader
 * rebuilds the header inside the recycler manager's refresh layout.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.valvanor.data.FooterDataSource;
import com.ralmebex.widget.springheader.DependentViewBehavior;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.widget.MaidouRefreshHeader;

public abstract class RefreshListFragment<T> extends ToolbarFragment
        implements FooterDataSource<T> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefreshHeader();
    }

    /**
     * Replaces the refresh view's first child with a MaidouRefreshHeader of height
     * ralmebex_spring_refresh_height. This only happens when there is more than one child.
     */
    public void setupRefreshHeader() {
        // The refresh view must be a CoordinatorLayout, since the casts and layout params below
        // depend on it.
        CoordinatorLayout refreshView = (CoordinatorLayout) getRecyclerManager().getRefreshHelper().getRefreshView();
        if (refreshView.getChildCount() > 1) {
            // After the old header is removed, the former second child sits at index 0 and
            // receives the DependentViewBehavior.
            refreshView.removeViewAt(0);
            ((CoordinatorLayout.LayoutParams) refreshView.getChildAt(0).getLayoutParams()).setBehavior(
                    new DependentViewBehavior());
            MaidouRefreshHeader header = new MaidouRefreshHeader(refreshView.getContext());
            int height = refreshView.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.ralmebex_spring_refresh_height);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT, height);
            header.setLayoutParams(params);
            getRecyclerManager().getRefreshHelper().setPullRefreshHeader(header);
        }
    }

    @Override
    public int getFooterLayoutId() {
        // Every subclass that does not override this reports 0 as its footer layout id.
        return 0;
    }
}
