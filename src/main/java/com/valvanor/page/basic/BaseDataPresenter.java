/*
 * Loads one non-paged piece of content and shows it through a load helper and a bound view. The
 * constructor builds a ContentDataLoader with this object in all three arguments. This class
 * implements both ContentDataLoader.Loader and RequestCallback, so the loader can pull requests
 * through requestData and report back through the callback methods. When a request finishes, the
 * external callback hears first, then showData stops any refresh bar and switches the load helper
 * to empty or content. Subclasses must create loadHelper before refreshData or showData runs, and
 * must set refreshHelper before bindRefreshListener if they want pull-to-refresh.
 */
package com.valvanor.page.basic;

import android.content.Context;

import io.reactivex.Flowable;

import com.gartatra.refresher.IRefreshHelper;
import com.gartatra.refresher.RefreshListener;
import com.valvanor.data.ContentCapable;
import com.valvanor.page.list.BaseLoadingView;
import com.ralmebex.http.BaseResponse;
import com.ralmebex.http.ContentDataLoader;
import com.ralmebex.http.RequestCallback;
import com.ralmebex.utilities.Collections;

import java.util.Collection;

/**
 * 基础内容页的数据加载器；类似于{@link com.ralmebex.http.DataLoader}
 */
public abstract class BaseDataPresenter<T> extends BaseLoadingView implements RefreshListener, ContentDataLoader.Loader<T>, RequestCallback<T> {
    /**
     * The filter starts as "none", which ContentPresenter.onInitialLoad reads to keep the load
     * helper built in onCreate.
     */
    private static final String DEFAULT_FILTER = FilterType.NONE_FILTER;

    protected ContentDataLoader<T> dataLoader;
    IRefreshHelper refreshHelper;
    ContentCapable dataView;
    String cacheKey;
    String filterType = DEFAULT_FILTER;
    /**
     * Optional listener; every request callback below checks it for null before forwarding.
     */
    RequestCallback<T> callback;

    public BaseDataPresenter(Context context, ContentCapable dataView) {
        super(context);
        this.dataView = dataView;
        createDataLoader();
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    /**
     * 设置请求结果回调接口
     */
    public void setRequestCallback(RequestCallback<T> callback) {
        this.callback = callback;
    }

    public ContentDataLoader<T> getDataLoader() {
        return dataLoader;
    }

    /**
     * 设置过滤类型
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * Replaces the loader's data and redraws at once, without making a request.
     */
    public void setData(T t) {
        dataLoader.setData(t);
        showData();
    }

    /**
     * 绑定下拉刷新事件的监听
     */
    protected void bindRefreshListener() {
        // Nothing is bound when no refresh helper was created, so pages without pull-to-refresh
        // can still call this.
        if (refreshHelper != null)
            refreshHelper.setUpRefreshListener(this);
    }

    private void createDataLoader() {
        dataLoader = new ContentDataLoader<>(this, this, this);
    }

    /**
     * 展示数据
     */
    public void showData() {
        // The refresh bar is stopped even when data arrives through setData rather than a request.
        if (refreshHelper != null)
            refreshHelper.refreshStop();
        T data = dataLoader.getData();
        if (isEmptyData(data))
            loadHelper.showEmpty();
        else {
            loadHelper.showContent();
            dataView.bindData(data);
        }
    }

    /**
     * 是否为空数据
     */
    public boolean isEmptyData(T data) {
        // A Collection counts as empty when it has no elements, and anything else counts as empty
        // only when null. For example, an empty list gives true, a non-null object gives false,
        // and null fails the instanceof test and then gives true through data == null.
        return data instanceof Collection ? Collections.isEmpty((Collection) data) : data == null;
    }

    protected void refreshData() {
        // The progress view is shown before the loader starts, so it covers the request time.
        loadHelper.showProgress();
        dataLoader.refresh();
    }

    @Override
    public void beforeRefresh() {
    }

    /**
     * Each reference is nulled after destroy, so a second release call skips both destroys.
     */
    protected void release() {
        if (refreshHelper != null) {
            refreshHelper.destroy();
            refreshHelper = null;
        }

        if (dataLoader != null) {
            dataLoader.destroy();
            dataLoader = null;
        }
    }

    @Override
    public Flowable<BaseResponse<T>> requestData() {
        // The request itself comes from the bound view, so each page defines its own call.
        return dataView.createRequest();
    }

    @Override
    public void onRefresh() {
        // Unlike refreshData, this does not switch to the progress view, since the pull-to-refresh
        // bar already shows activity.
        dataLoader.refresh();
    }

    @Override
    public void onRequestSuccess(BaseResponse<T> data) {
        if (callback != null)
            callback.onRequestSuccess(data);
    }

    @Override
    public void onRequestFailure(BaseResponse<T> response, String error) {
        if (callback != null)
            callback.onRequestFailure(response, error);
    }

    @Override
    public void onRequestFinish() {
        // 请求完成后先通知回调，再展示结果
        if (callback != null)
            callback.onRequestFinish();
        // showData runs after success and failure alike, so the screen reflects whatever data the
        // loader holds at that point.
        showData();
    }

    /**
     * Returns the response unchanged by default; subclasses may override it.
     */
    public BaseResponse<T> transformResponse(BaseResponse<T> response) {
        return response;
    }

    /**
     * Filter constants compared against filterType in ContentPresenter.onInitialLoad.
     */
    public static interface FilterType {
        String NONE_FILTER = "none";
        String ALL_FILTER = "all";
    }
}
