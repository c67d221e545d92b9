/*
 * Fragment-hosted list that inflates its own loader layout. onCreate builds the adapter, layout
 * manager and DataLoader. onViewCreated builds the refresh and load helpers from the inflated
 * root, wires the RecyclerView and footer, and marks the view attached. onInitialLoad then draws
 * kept items or starts the first request. The loaded flag backs isDetached, so view updates stop
 * between onDestroyView and the next onViewCreated, while the data components live until
 * onDestroy.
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
import com.valvanor.page.FragmentUIManager;
import com.ralmebex.R;

/**
 * 加载器列表
 * <p>
 * 继承自{@link FooterPagingPresenter}中部分方法进行重写
 */
public class LoaderListPresenter<T> extends FooterPagingPresenter<T> implements FragmentUIManager{
    /**
     * True between onViewCreated and onDestroyView.
     */
    private boolean loaded;

    public LoaderListPresenter(Context context, ListDataSource dataSource) {
        super(context, dataSource);
    }

    @Override
    public void onCreate() {
        initDataComponents();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.view_loopeer_loader, parent, false);
    }

    @Override
    public void onViewCreated(View root) {
        // Both helpers must exist before initViews, which registers on the refresh helper and
        // reads the RecyclerView from the load helper.
        initRefreshHelper(root);
        initLoadHelper(root);
        initViews();
        loaded = true;
        attachFooter();
    }

    @Override
    public void onInitialLoad() {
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

    // region 实现生命周期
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
    public void onDestroy() {
        // The data goes with the fragment; a recreated view binds the data kept until then.
        releaseData();
    }

    @Override
    public void onDestroyView() {
        // The footer listener and the views go with the view, and marking the presenter detached
        // stops later view updates.
        detachFooter();
        releaseViews();
        loaded = false;
    }

    @Override
    protected boolean isDetached() {
        return !loaded;
    }
    // endregion
}
