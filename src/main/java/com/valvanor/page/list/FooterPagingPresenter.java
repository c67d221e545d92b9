/*
 * Adds a load-more footer and scroll-triggered paging to the list presenter, but only when the
 * data source is a FooterDataSource; otherwise attach, detach and completion behave as in the base
 * class. attachFooter must run after initViews, because it takes the adapter from the RecyclerView
 * and requires it to be a BaseFooterAdapter. A scroll listener asks the DataLoader for the next
 * page when the last row is visible. loadingMore blocks repeat triggers until updateView clears
 * it, and onLoadComplete shows the footer while the loader reports more pages.
 */
package com.valvanor.page.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvanor.data.FooterDataSource;
import com.valvanor.data.ListDataSource;
import com.ralmebex.http.DataLoader;
import com.ralmebex.ui.adapter.BaseFooterAdapter;

import java.lang.ref.WeakReference;

/**
 * 带底部刷新栏+触底后滑动自动刷新，的分页加载数据列表
 */
public abstract class FooterPagingPresenter<T> extends BaseListPresenter<T> {
    private BaseFooterAdapter<T> footerAdapter;
    private LoadMoreScrollListener scrollListener;
    /**
     * Set by the scroll listener before each load-more and cleared by every updateView; while it
     * is true, scrolling starts nothing.
     */
    protected boolean loadingMore = false;

    public FooterPagingPresenter(Context context, ListDataSource dataSource) {
        super(context, dataSource);
    }

    protected void attachFooter() {
        if (isFooterSource()) {
            setupFooter();
        }
    }

    protected void detachFooter() {
        if (!isFooterSource()) return;

        detachScrollListener();
    }

    private boolean isFooterSource() {
        return (dataSource instanceof FooterDataSource);
    }

    private void setupFooter() {
        RecyclerView recyclerView = getRecyclerView();
        if (!isFooterAdapter(recyclerView)) {
            // Footer paging needs the adapter built by the data source to be a BaseFooterAdapter.
            throw new IllegalArgumentException("The Page adapter must be instanceof of the BaseFooterAdapter");
        }
        footerAdapter = (BaseFooterAdapter<T>) recyclerView.getAdapter();
        scrollListener = new LoadMoreScrollListener(this, footerAdapter);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // The footer starts hidden until the first completed load decides whether more pages
        // exist.
        hideFooter();
    }

    private void detachScrollListener() {
        RecyclerView recyclerView = getRecyclerView();
        // The null checks let this run when the footer was never attached or the views were
        // already released.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.setOnScrollListener(null);
        }
    }

    private boolean isFooterAdapter(RecyclerView recyclerView) {
        return recyclerView.getAdapter() instanceof BaseFooterAdapter;
    }

    /**
     * Valid only after setupFooter has set footerAdapter.
     */
    public void showFooter() {
        footerAdapter.showFooter();
    }

    public void hideFooter() {
        footerAdapter.hideFooter();
    }

    @Override
    public void onLoadComplete() {
        // The base class first stops refreshing and redraws; then the footer shows only while the
        // loader has more pages.
        super.onLoadComplete();
        if (!isFooterSource()) return;

        if (getDataLoader().hasMore()) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public void updateView() {
        // Clearing the flag after each redraw lets the next scroll to the bottom start another
        // page.
        super.updateView();
        loadingMore = false;
    }

    /**
     * 滑动到底部时自动加载更多
     */
    private static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Weak, so the RecyclerView holding this listener does not keep the presenter alive; once
         * the presenter is collected, get returns null and scrolling does nothing.
         */
        private final WeakReference<FooterPagingPresenter> presenterRef;
        private final BaseFooterAdapter footerAdapter;

        public LoadMoreScrollListener(FooterPagingPresenter presenter, BaseFooterAdapter footerAdapter) {
            presenterRef = new WeakReference<FooterPagingPresenter>(presenter);
            this.footerAdapter = footerAdapter;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            FooterPagingPresenter presenter = presenterRef.get();
            // Nothing starts while the view is detached or a load-more is still pending.
            if (presenter == null || presenter.isDetached() || presenter.loadingMore) {
                return;
            }

            // The layout manager must be a LinearLayoutManager. Data rows are adapter rows minus
            // header rows minus one for a visible footer; for example, 23 rows with 2 headers and
            // the footer shown give 20.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // notice: get current item count
            int totalItemCount = manager.getItemCount();
            // notice: all data without header
            int current = totalItemCount
                    - ((FooterDataSource) presenter.dataSource).getHeaderCount()
                    - (footerAdapter.isShowingFooter() ? 1 : 0);

            DataLoader loader = presenter.getDataLoader();

            if (!loader.canLoadMore()) {
                return;
            }
            // An empty list never triggers load-more; the first page comes from refresh.
            if (current == 0)
                return;
            int lastVisibleItem = manager.findLastVisibleItemPosition();
            // Bottom means the last adapter row, footer included, is visible; with 23 rows that is
            // position 22. Loading starts only if fewer rows than the loader's total size are
            // present, for example 20 of 35.
            boolean isBottom = lastVisibleItem == totalItemCount - 1;
            if (isBottom && current<loader.getTotalSize()) {
                loadMore();
            }
        }

        private void loadMore() {
            FooterPagingPresenter presenter = presenterRef.get();
            // Checked again because the presenter may be collected, released, or already loading
            // by now.
            if (presenter == null || presenter.getDataLoader() == null
                    || !presenter.getDataLoader().canLoadMore()) {
                return;
            }
            // The flag is set before the request, so further scroll events in the same gesture do
            // not fire again.
            presenter.loadingMore = true;
            presenter.getDataLoader().loadMore();
        }
    }
}
