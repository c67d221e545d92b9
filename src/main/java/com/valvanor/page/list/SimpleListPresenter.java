/*
 * Paged list whose caller drives the lifecycle by hand. createView inflates the loader layout
 * straight into the parent. onViewCreated builds the data components, helpers, views and footer,
 * then loads. onDestroy tears everything down. The loaded flag backs isDetached, so view updates
 * stop after onDestroy.
 */
package com.valvanor.page.list;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.gartatra.loader.LoadHelper;
import com.gartatra.refresher.RefreshHelper;
import com.valvanor.data.ListDataSource;
import com.ralmebex.R;

/**
 * 简单的分页列表，由调用方手动创建视图和释放资源
 */
public class SimpleListPresenter<T> extends FooterPagingPresenter<T> {
    private boolean loaded;

    public SimpleListPresenter(Context context, ListDataSource dataSource) {
        super(context, dataSource);
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate returns the parent rather than the inflated layout;
        // passing it to onViewCreated still works, because findViewById searches descendants.
        return inflater.inflate(R.layout.view_loopeer_loader, parent, true);
    }

    public void onViewCreated(View root) {
        initDataComponents();
        initRefreshHelper(root);
        initLoadHelper(root);
        initViews();
        loaded = true;
        attachFooter();
        loadIfNeeded();
    }

    @Override
    protected void initLoadHelper(View root) {
        loadHelper = new LoadHelper(context, (ViewAnimator) root.findViewById(R.id.loopeer_view_content_container));
    }

    @Override
    protected void initRefreshHelper(View root) {
        refreshHelper = new RefreshHelper(context, ((CoordinatorLayout) root.findViewById(R.id.loopeer_view_refresh_container)));
        refreshHelper.setRefreshEnable(refreshEnabled);
    }

    public void onDestroy() {
        // The footer listener is removed while the RecyclerView reference still exists, since
        // releaseViews clears that reference.
        detachFooter();
        releaseViews();

        releaseData();
        loaded = false;
    }

    @Override
    protected boolean isDetached() {
        return !loaded;
    }
}
