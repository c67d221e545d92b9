/*
 * Loads pages of PayableMessage items from a ListDataSource into the inherited data loader and
 * manages the list footer. requestData subscribes to the source's stream and routes each response
 * either into the loader or into failure handling. onLoadComplete then decides whether more pages
 * remain. The refreshing flag is true only while the inherited refresh runs, so code it calls
 * synchronously can tell a refresh from a page load.
 */
package com.loopeer.android.apps.maidou.ui.discover2;

import android.content.Context;

import com.valvanor.data.ListDataSource;
import com.valvanor.page.list.LoaderListPresenter;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.network.ChatCacheResponse;

public class ListPresenter extends LoaderListPresenter<PayableMessage> {

    private boolean refreshing = false;

    public ListPresenter(Context context, ListDataSource dataSource) {
        super(context, dataSource);
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // The footer shows while the reported total exceeds the items already held. For example, a
        // total of 45 with 40 loaded shows it, and 40 of 40 hides it.
        if (getDataLoader().getTotalSize() > getDataLoader().getResources().size()) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public void requestData(String tag, String page, String limit) {
        clearDisposables();
        // A null stream means there is nothing to load, so the list is marked empty, refreshing
        // stops and no subscription is made.
        if (dataSource.requestData(tag, page, limit) == null) {
            hasData = false;
            stopRefreshing();
        } else {
            addDisposable(
                    dataSource.requestData(tag, page, limit)
                            .subscribe(response -> {
                                if (response instanceof ChatCacheResponse) {
                                    ChatCacheResponse resp = (ChatCacheResponse) response;
                                    // A response flagged to skip the local cache ends loading at
                                    // once and is marked as having data, without passing anything
                                    // to the data loader.
                                    if (resp.skipLocalCache) {
                                        hasData = true;
                                        finishLoading();
                                        return;
                                    }
                                }

                                if (response.isSuccessed()) {
                                    getDataLoader().handleData(response);
                                    handleSuccess(response);
                                } else {
                                    hasData = false;
                                    notifyFailure(response);
                                }

                            }, throwable -> {
                                // RxJava delivers either onError or onComplete, never both, so the
                                // error path calls onLoadComplete itself to update the footer.
                                hasData = false;
                                notifyError(throwable);
                                onLoadComplete();
                            }, this::onLoadComplete));
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set only around the inherited call, so isRefreshing returns true only for
        // code running inside that call.
        refreshing = true;
        super.onRefresh();
        refreshing = false;
    }

    public boolean isRefreshing(){
        return refreshing;
    }
}
