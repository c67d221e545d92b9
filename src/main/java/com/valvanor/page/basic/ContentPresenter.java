/*
 * Content page that finds its load helper in the host Activity's content container instead of an
 * inflated view. onCreate builds the load helper. onInitialLoad may rebuild it and bind a refresh
 * helper when a filter other than "none" is set, then starts the first load. onDestroy releases
 * the helper and the loader.
 */
package com.valvanor.page.basic;

import android.app.Activity;
import android.content.Context;
import android.widget.ViewAnimator;

import com.gartatra.loader.LoadHelper;
import com.valvanor.data.ContentCapable;
import com.valvanor.page.LifecycleCallbacks;
import com.ralmebex.R;

/**
 * 一个基础内容页，不包含刷新栏，即不包含下拉刷新相关的代码，直接将视图展示、刷新逻辑添加到主内容容器
 */
public class ContentPresenter<T> extends BaseDataPresenter<T> implements
        LifecycleCallbacks {
    public ContentPresenter(Context context, ContentCapable dataView) {
        super(context, dataView);
    }

    // region 初始化加载视图
    @Override
    public void onCreate() {
        initLoadHelper(context);
    }

    private void initLoadHelper(Context context) {
        // The context must be an Activity whose layout holds the content container, or the cast
        // fails.
        loadHelper = new LoadHelper(this.context, (ViewAnimator) ((Activity) this.context).findViewById(R.id.loopeer_view_content_container));
    }

    protected void setupLoadHelper() {
        loadHelper = new LoadHelper(context, (ViewAnimator) ((Activity) context).findViewById(R.id.loopeer_view_content_container));
        bindRefreshListener();
    }
    // endregion

    // region 实现生命周期
    @Override
    public void onInitialLoad() {
        // With the default "none" filter, the helper from onCreate is reused. Any other filter
        // rebuilds it and tries to bind refreshHelper, which this class never sets, so binding is
        // skipped unless it was assigned elsewhere.
        if (!FilterType.NONE_FILTER.equals(filterType))
            setupLoadHelper();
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
