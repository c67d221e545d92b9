/*
 * Splits a paged list host into an adapter factory and a page request whose response wraps that
 * page's items. The offset, page and page size all arrive as strings.
 */
package com.valvanor.data;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.valvanor.pattern.UIPattern;

import java.util.List;

import io.reactivex.Flowable;

/**
 * A host that shows a paged list: it makes the adapter and the request for a page.
 */
public interface ListDataSource<T> extends UIPattern {

    RxRecyclerAdapter<T> createAdapter();

    /**
     * Null when there is nothing to load.
     */
    Flowable<? extends BaseResponse<List<T>>> requestData(String offset, String page, String pageSize);
}
