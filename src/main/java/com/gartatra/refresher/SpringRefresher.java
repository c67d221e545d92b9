/*
 * Attaches a spring-style pull header to a CoordinatorLayout, either by using a header already in
 * the layout or by inserting a default one, and passes the header's refresh callback on to the
 * registered RefreshListener. The enabled flag is stored separately so it can be applied whenever
 * a header arrives.
 */
package com.gartatra.refresher;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.ralmebex.R;
import com.ralmebex.widget.springheader.DependentViewBehavior;
import com.ralmebex.widget.springheader.RefreshHeader;
import com.ralmebex.widget.springheader.SimpleRefreshHeader;

public class SpringRefresher implements Refresher, RefreshHeader.OnRefreshListener {

    private CoordinatorLayout mCoordinatorLayout;
    private RefreshHeader mHeader;
    private RefreshListener mRefreshListener;
    /**
     * Defaults to false, so a header attached before setRefreshEnable(true) stays disabled until
     * that call.
     */
    private boolean mRefreshEnable;

    @Override
    public void setUpRefresher(View view) {
        mCoordinatorLayout = (CoordinatorLayout) view;
        // With two or more children the header is expected to be in the layout already; with
        // exactly one child, a default header is built and inserted in front of it.
        if (mCoordinatorLayout.getChildCount() > 1) {
            if (view.findViewById(R.id.loopeer_view_spring_header) != null) {
                mHeader = (RefreshHeader) view.findViewById(R.id.loopeer_view_spring_header);
                mHeader.setOnRefreshListener(this);
                setRefreshEnable(mRefreshEnable);
            }
        } else {
            ((CoordinatorLayout.LayoutParams) mCoordinatorLayout.getChildAt(0).getLayoutParams())
                    .setBehavior(new DependentViewBehavior());
            SimpleRefreshHeader header = new SimpleRefreshHeader(view.getContext());
            int height = view.getContext().getResources().getDimensionPixelSize(R.dimen.ralmebex_spring_refresh_height);
            header.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            setPullRefreshHeader(header);
        }
    }

    @Override
    public void refreshStop() {
        if (mCoordinatorLayout != null && mHeader != null) {
            mHeader.setRefreshing(false);
        }
    }

    @Override
    public void setUpRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void destroy() {
        // Only the layout reference is dropped; the header and listener remain, and refreshStop
        // does nothing afterwards.
        mCoordinatorLayout = null;
    }

    @Override
    public void setPullRefreshHeader(View header) {
        if (header == null) {
            return;
        }
        if (mCoordinatorLayout != null) {
            mCoordinatorLayout.addView(header, 0);
        }
        // Throws ClassCastException unless the view implements RefreshHeader; when no layout is
        // attached, the header is still stored but is not added to any parent.
        mHeader = (RefreshHeader) header;
        mHeader.setOnRefreshListener(SpringRefresher.this);
        setRefreshEnable(mRefreshEnable);
    }

    @Override
    public View getRefreshView() {
        return mCoordinatorLayout;
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
        if (mHeader != null) {
            mHeader.setEnabled(enable);
        }
    }

    @Override
    public void onRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }
}
