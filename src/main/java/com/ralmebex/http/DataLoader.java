/*
 * Tracks paged loading: refresh requests the first page, and loadMore requests the page one step
 * past the last loaded one. mRequestPage remembers which page is in flight. The caller runs the
 * request and passes a successful response to handleData, which replaces or extends the list,
 * updates the page and total, and clears the loading flag. canLoadMore combines that flag with
 * hasMore, so only one loadMore runs at a time.
 */
package com.ralmebex.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages of a paged list: every page loaded so far, the total size the server reports
 * and whether a request is running. The Loader makes the requests; its results come back through
 * handleData.
 */
public class DataLoader<T> {

    public interface Loader<T> {
        /**
         * The page is passed both as the first and the second argument, then the page size.
         */
        void requestData(String offset, String page, String pageSize);

        void beforeRefresh();

        void beforeLoadMore();

        T register(T t);
    }

    private final Loader<T> mLoader;
    private final long mFirstPage;
    /**
     * Amount added to the page on each loadMore; e.g. firstPage 1 and step 1 give pages 1, 2, 3.
     */
    private final long mPageStep;
    private final long mPageSize;

    private final List<T> mResources = new ArrayList<>();
    private long mPage;
    /**
     * Page of the request in flight; it becomes mPage only when handleData accepts it, so a failed
     * loadMore leaves mPage unchanged.
     */
    private long mRequestPage;
    private long mTotalSize;
    private boolean mIsLoading;

    public DataLoader(Loader<T> loader, long firstPage, long pageStep, long pageSize) {
        mLoader = loader;
        mFirstPage = firstPage;
        mPageStep = pageStep;
        mPageSize = pageSize;
        mPage = firstPage;
    }

    public void refresh() {
        mLoader.beforeRefresh();
        request(mFirstPage);
    }

    public void loadMore() {
        // Does nothing while loading or once the list holds mTotalSize items.
        if (!canLoadMore()) return;
        mLoader.beforeLoadMore();
        request(mPage + mPageStep);
    }

    private void request(long page) {
        // Stays set until handleData or setIsLoading(false); a caller whose request fails must
        // clear it, or canLoadMore stays false.
        mIsLoading = true;
        mRequestPage = page;
        String pageString = String.valueOf(page);
        mLoader.requestData(pageString, pageString, String.valueOf(mPageSize));
    }

    /**
     * Takes a successful page: the first page replaces everything held, a later one is appended.
     */
    public void handleData(BaseResponse<List<T>> response) {
        // A first-page response clears the list; any other page is appended.
        if (mRequestPage == mFirstPage) {
            mResources.clear();
        }
        mPage = mRequestPage;
        mTotalSize = response.mTotalSize;
        if (response.mData != null) {
            addResources(response.mData);
        }
        mIsLoading = false;
    }

    public void addResources(List<T> resources) {
        for (T t : resources) {
            // Stores what register returns, so the Loader can replace or decorate each item.
            mResources.add(mLoader.register(t));
        }
    }

    public List<T> getResources() {
        return mResources;
    }

    public boolean hasMore() {
        // E.g. total 45 with 40 items held gives true, and with 45 held gives false; a total of 0
        // always gives false.
        return mTotalSize > mResources.size();
    }

    public boolean canLoadMore() {
        return !mIsLoading && hasMore();
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }
}
