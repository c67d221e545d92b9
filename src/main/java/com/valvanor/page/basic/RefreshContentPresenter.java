/*
 * Content page that inflates its own fragment layout, nests the caller's content layout inside it,
 * and adds pull-to-refresh. The expected order is: setContentLayoutId, then createView, which
 * builds the load helper, then onViewCreated, which builds the refresh helper from the same root
 * and registers this object as its listener, then onInitialLoad to start loading. onDestroy
 * releases both helpers and the loader.
 */
package com.valvanor.page.basic;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.gartatra.loader.LoadHelper;
import com.gartatra.refresher.RefreshHelper;
import com.valvanor.data.ContentCapable;
import com.valvanor.page.FragmentUIManager;
import com.ralmebex.R;

/**
 * 一个添加刷新功能的内容页，增加刷新栏、添加刷新逻辑
 */
public class RefreshContentPresenter<T> extends BaseDataPresenter<T> implements
        FragmentUIManager {
    /**
     * Zero means unset; createView then returns null and builds no load helper.
     */
    private int contentLayoutId;

    public RefreshContentPresenter(Context context, ContentCapable dataView) {
        super(context, dataView);
    }

    // region 创建视图和刷新栏
    @Override
    public void onCreate() {
    }

    /**
     * 设置视图的布局ID
     */
    public void setContentLayoutId(int id) {
        contentLayoutId = id;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup view = null;
        if (contentLayoutId != 0) {
            // The wrapper comes from this presenter's context and the content from the given
            // inflater, both inflated without a parent, so the caller attaches the returned view
            // and the parent argument is unused.
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_fragment_content, null);
            // 将内容布局添加到容器中
            ((ViewGroup) view.findViewById(R.id.factory_container)).addView(
                    inflater.inflate(contentLayoutId, null));
            loadHelper = new LoadHelper(context,
                    (ViewAnimator) view.findViewById(R.id.loopeer_view_content_container));
        }
        return view;
    }

    protected void setupRefreshHelper(View view) {
        // The root must be the view returned by createView, because the refresh container lives in
        // that wrapper layout.
        refreshHelper = new RefreshHelper(context,
                ((CoordinatorLayout) view.findViewById(R.id.loopeer_view_refresh_container)));
        bindRefreshListener();
    }
    // endregion

    // region 实现生命周期
    @Override
    public void onViewCreated(View root) {
        setupRefreshHelper(root);
    }

    @Override
    public void onInitialLoad() {
        refreshData();
    }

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
    }

    @Override
    public void onDestroy() {
        release();
    }
    // endregion
}
