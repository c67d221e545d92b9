/*
 * List presenter whose load helper and refresh bar are found in the host Activity's layout instead
 * of an inflated view, so the context must be an Activity holding those container ids. All setup
 * runs in onInitialLoad, in the order the base class needs: data components, refresh helper, load
 * helper, views, footer, then the first load. Detachment follows Activity.isFinishing, and
 * onDestroy releases views and data.
 */
package com.valvanor.page.list;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ViewAnimator;

import com.gartatra.loader.LoadHelper;
import com.gartatra.refresher.RefreshHelper;
import com.valvanor.data.ListDataSource;
import com.valvanor.page.LifecycleCallbacks;
import com.ralmebex.R;

/**
 * 刷新列表，继承自{@link FooterPagingPresenter}
 * <p>
 * 加载视图和刷新栏都从宿主Activity中查找
 */
public class RefreshListPresenter<T> extends FooterPagingPresenter<T> implements LifecycleCallbacks {

    public RefreshListPresenter(Context context, ListDataSource dataSource) {
        super(context, dataSource);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onInitialLoad() {
        initDataComponents();
        // A null root is enough because both helpers look up their containers in the Activity.
        initRefreshHelper(null);
        initLoadHelper(null);
        initViews();
        attachFooter();
        loadIfNeeded();
    }

    @Override
    protected void initLoadHelper(View root) {
        loadHelper = new LoadHelper(context, (ViewAnimator) ((Activity) context).findViewById(R.id.loopeer_view_content_container));
    }

    @Override
    protected void initRefreshHelper(View root) {
        refreshHelper = new RefreshHelper(context, ((CoordinatorLayout) ((Activity) context).findViewById(R.id.loopeer_view_refresh_container)));
        refreshHelper.setRefreshEnable(refreshEnabled);
    }

    @Override
    protected boolean isDetached() {
        // Once the Activity is finishing, view updates and stopRefreshing are skipped.
        return ((Activity) context).isFinishing();
    }

    // region 实现LifecycleCallbacks
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
        // Only the footer's scroll listener goes here; the views are released in onDestroy.
        detachFooter();
    }

    @Override
    public void onDestroy() {
        releaseViews();
        releaseData();
    }
    // endregion
}
