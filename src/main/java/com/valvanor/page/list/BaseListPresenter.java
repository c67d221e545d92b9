/*
 * Base for paged lists. A ListDataSource supplies the adapter and the request for each page, and a
 * DataLoader tracks page state and merged results. initDataComponents must run before initViews,
 * because initViews installs the adapter and needs loadHelper and refreshHelper, which subclasses
 * create through the abstract init methods. Each page request runs through requestData, and its
 * subscription is held in a CompositeDisposable. A successful response is merged by the loader,
 * copied into items and drawn, and the completion path stops refreshing and notifies
 * ResponseCallback. isDetached, defined by subclasses, gates updateView and stopRefreshing.
 */
package com.valvanor.page.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatra.refresher.IRefreshHelper;
import com.gartatra.refresher.RefreshListener;
import com.valvanor.data.ListDataSource;
import com.ralmebex.http.BaseResponse;
import com.ralmebex.http.CacheResponse;
import com.ralmebex.http.DataLoader;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个基本的列表presenter，提供RecyclerView，各种视图的基本定义和初始化（依据子类的实例和布局加载对应组件）
 * <p>
 * 两个核心实例：{@link DataLoader}，{@link RxRecyclerAdapter}；前者管理分页数据的加载，
 * 后者是RecyclerView的适配器。同时管理load\refresh等视图相关的逻辑
 * <p>
 * note:这里不包含底部Footer，可以继承本类自定义Footer
 */
public abstract class BaseListPresenter<T> extends BaseLoadingView implements RefreshListener, DataLoader.Loader<T> {
    /**
     * Pages start at 0 and advance by 1, with 10 items asked per page; all three values go to the
     * DataLoader constructor in initDataComponents.
     */
    private static final long PAGE_STEP = 1L;
    private static final long FIRST_PAGE = 0L;
    private static final long PAGE_SIZE = 10L;

    // 是否已有数据
    protected boolean hasData = false;

    // data
    protected List<T> items = new ArrayList<>();
    protected DataLoader<T> dataLoader;
    protected ListDataSource<T> dataSource;

    /**
     * Last cache key read from a successful CacheResponse; it stays null until such a response
     * arrives.
     */
    public String cacheKey;
    private LinearLayoutManager layoutManager;
    private RxRecyclerAdapter<T> adapter;
    /**
     * clear disposes every held subscription, so only the most recent page request can still
     * deliver. releaseData clears it again.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable disposable;
    private RecyclerView recyclerView;

    // listener
    private ResponseCallback responseCallback;
    private CacheKeyListener cacheKeyListener;

    protected IRefreshHelper refreshHelper;
    /**
     * Kept so that a setRefreshEnabled call made before the helper exists still applies when
     * subclasses build the helper.
     */
    protected boolean refreshEnabled = true;

    public BaseListPresenter(Context context, ListDataSource dataSource){
        super(context);
        this.dataSource = dataSource;
    }

    // region 初始化视图和数据，主要是装配一些组件
    protected void initDataComponents() {
        adapter = dataSource.createAdapter();
        layoutManager = new LinearLayoutManager(context);
        dataLoader = new DataLoader<T>(this, FIRST_PAGE, PAGE_STEP, PAGE_SIZE);  //这里同时初始化了一个DataLoader实例
    }

    protected void initViews() {
        findRecyclerView();
        configureRecyclerView();
        // The refresh helper must already exist here, so subclasses run initRefreshHelper before
        // initViews.
        refreshHelper.setUpRefreshListener(this);
    }

    protected void configureRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 获取的是loadHepler中的recyclerView
     */
    private void findRecyclerView() {
        // The load helper must exist, and its content view must be a RecyclerView, or the cast
        // fails.
        recyclerView = (RecyclerView) loadHelper.getContentView();
    }
    // endregion

    // region 重新加载数据视图，刷新
    protected void loadIfNeeded() {
        if (!items.isEmpty()) {  //这里优先加载具有内容的列表
            updateView();
        }
        // Kept items are drawn first, and a request starts only when no non-empty result has
        // arrived yet. For example, after view recreation with 20 kept items, hasData is true and
        // no request runs.
        if (!hasData) {
            loadHelper.showProgress();
            dataLoader.refresh();
        }
    }

    /**
     * 主要是将数据绑定
     */
    public void updateView() {
        // Binding is skipped once detached, so responses arriving after the view is gone do not
        // touch released views.
        if (isDetached()) {
            return;
        }
        adapter.updateData(items);
        if (items.isEmpty()) {
            loadHelper.showEmpty();
        } else {
            loadHelper.showContent();
        }
    }
    // endregion

    // region 释放Recycle操作
    protected void releaseViews() {
        // Requires recyclerView and refreshHelper to be set; detaching the adapter and layout
        // manager drops the RecyclerView's references to them.
        clearRecyclerAdapter();
        recyclerView = null;
        refreshHelper.destroy();
    }

    protected void releaseData() {
        // Pending requests are disposed before the loader is nulled, so no late response calls
        // into it.
        clearDisposables();
        dataLoader = null;
        adapter = null;
    }

    private void clearRecyclerAdapter() {
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
    }
    // endregion

    // region 实现Loader接口：定义Loader类的绑定
    @Override
    public void requestData(String offset, String page, String pageSize) {
        // Drops any in-flight page, so an older response cannot land after a newer request.
        clearDisposables();
        // A null Flowable means there is nothing to request for this page, so loading stops and
        // items stay as they are.
        if (dataSource.requestData(offset, page, pageSize) == null) {
            hasData = false;  //没有请求，所以应该隐藏刷新进度
            stopRefreshing();
        } else {
            addDisposable(dataSource.requestData(offset, page, pageSize).subscribe(response -> {
                if (response.isSuccessed()) {   //这里我们用到了一个缓存类
                    // The cache key is taken only from successful cache-backed responses and
                    // handed to the listener before the data is merged.
                    if (response instanceof CacheResponse) {
                        cacheKey = ((CacheResponse) response).cacheKey;
                        if (cacheKeyListener != null) {
                            cacheKeyListener.onCacheKey(cacheKey);
                        }
                    }
                    // The loader merges the page first, and handleSuccess then copies the loader's
                    // full resource list into items.
                    dataLoader.handleData(response);
                    handleSuccess(response);
                } else {
                    // On a failed response, items stay untouched and hasData turns false, so the
                    // next loadIfNeeded requests again.
                    hasData = false;
                    notifyFailure(response);
                }
            }, error -> {
                // An error ends the stream without a completion signal, so onLoadComplete is
                // called here directly.
                hasData = false;
                notifyError(error);
                onLoadComplete();
            }, () -> {
                onLoadComplete();
            }));
        }
    }

    protected void notifyError(Throwable error) {
        if (responseCallback != null) {
            responseCallback.onError(error);
        }
    }

    protected void notifyFailure(BaseResponse<List<T>> response) {
        if (responseCallback != null) {
            responseCallback.onFailure(response);
        }
    }

    @Override
    public void beforeRefresh() {

    }

    @Override
    public void beforeLoadMore() {

    }

    /**
     * Identity hook applied to each item passed to setItems; subclasses may override it to prepare
     * items.
     */
    @Override
    public T register(T t) {
        return t;
    }

    public void handleSuccess(BaseResponse<List<T>> response) {
        // items becomes a copy of the loader's list, and hasData follows whether that merged list
        // has any element.
        items = new ArrayList<>(dataLoader.getResources());
        hasData = !items.isEmpty();
        finishLoading();
        if (responseCallback != null) {
            responseCallback.onSuccess(response);
        }
    }

    public void finishLoading() {
        if (items != null || !items.isEmpty()) {
            stopRefreshing();
            updateView();
        }
    }

    /**
     * 请求结束后调用，更新视图并通知回调
     */
    public void onLoadComplete() {
        // Loading ends here whatever the answer. The view is redrawn here only for an empty list,
        // so the empty view appears. A non-empty list was already drawn by handleSuccess.
        stopRefreshing();
        if (items == null || items.isEmpty()) {
            updateView();
        }
        if (responseCallback != null) {
            responseCallback.onFinish();
        }
    }
    // endregion

    protected void stopRefreshing() {
        // While detached, both the loader's loading flag and the refresh bar are left unchanged.
        if (isDetached()) return;
        dataLoader.setIsLoading(false);
        refreshHelper.refreshStop();
    }

    /**
     * The value is stored for helpers built later and also pushed to a helper that already exists.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (refreshHelper != null) {
            refreshHelper.setRefreshEnable(refreshEnabled);
        }
    }

    public void setItems(List<T> items) {
        // A null list clears the items. The same items instance is cleared and refilled, so a list
        // returned by getItems stays current.
        if (items == null) items = new ArrayList<>();
        for (T item : items) {
            register(item);
        }
        this.items.clear();
        this.items.addAll(items);
        hasData = !this.items.isEmpty();
        updateView();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts loading through the loader without showing the progress view.
        dataLoader.refresh();
    }

    public DataLoader<T> getDataLoader() {
        return dataLoader;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public IRefreshHelper getRefreshHelper() {
        return refreshHelper;
    }

    /**
     * Must assign loadHelper; the root may be null for subclasses that look up views elsewhere.
     */
    protected abstract void initLoadHelper(View root);

    protected abstract void initRefreshHelper(View root);

    /**
     * While this returns true, updateView and stopRefreshing do nothing.
     */
    protected abstract boolean isDetached();

    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    protected void removeDisposable(Disposable disposable) {
        compositeDisposable.remove(disposable);
    }

    protected void clearDisposables() {
        compositeDisposable.clear();
    }

    public void setResponseCallback(ResponseCallback listener) {
        this.responseCallback = listener;
    }

    public List<T> getItems() {
        return items;
    }

    public void setCacheKeyListener(CacheKeyListener listener) {
        this.cacheKeyListener = listener;
    }

    /**
     * The item is removed from the loader, items and the adapter's list, but nothing is redrawn or
     * notified here.
     */
    public void removeItem(T item) {
        dataLoader.getResources().remove(item);
        items.remove(item);
        adapter.getDatas().remove(item);
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
