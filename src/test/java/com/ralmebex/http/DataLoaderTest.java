/*
 * Tests DataLoader's paging with a Loader that only records each request as "page/pageSize". page
 * builds a response with a total size and its items. JUnit makes a new instance per test, so each
 * test starts with an empty request list and a fresh loader.
 */
package com.ralmebex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataLoaderTest {

    private final List<String> requests = new ArrayList<>();
    private final DataLoader<String> loader = new DataLoader<>(new DataLoader.Loader<String>() {
        @Override public void requestData(String offset, String page, String pageSize) {
            requests.add(page + "/" + pageSize);
        }
        @Override public void beforeRefresh() { }
        @Override public void beforeLoadMore() { }
        @Override public String register(String s) { return s; }
    }, 0, 1, 2);

    static BaseResponse<List<String>> page(int total, String... items) {
        BaseResponse<List<String>> response = new BaseResponse<>();
        response.mTotalSize = total;
        response.mData = Arrays.asList(items);
        return response;
    }

    @Test
    public void pagesUntilTheTotalAndRefreshStartsOver() {
        loader.refresh();
        // While the refresh is pending, loading more is not allowed.
        assertFalse(loader.canLoadMore());
        loader.handleData(page(3, "a", "b"));
        // Two of a total of three items are loaded, so more remain.
        assertTrue(loader.hasMore());

        loader.loadMore();
        // The second loadMore is ignored while the first is in flight, so "1/2" is requested only
        // once.
        loader.loadMore();
        assertEquals(Arrays.asList("0/2", "1/2"), requests);
        loader.handleData(page(3, "c"));
        assertEquals(Arrays.asList("a", "b", "c"), loader.getResources());
        // Three items reach the total of three, so paging stops.
        assertFalse(loader.hasMore());
        assertFalse(loader.canLoadMore());

        loader.refresh();
        assertEquals("0/2", requests.get(2));
        // A refresh asks for the first page again, and its answer replaces the list instead of
        // being appended.
        loader.handleData(page(1, "z"));
        assertEquals(Arrays.asList("z"), loader.getResources());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        loader.refresh();
        loader.handleData(page(5, "a", "b"));
        loader.loadMore();
        // Clearing the loading flag plays the part of a failed request. The next loadMore asks for
        // page 1 again because no data moved the page on.
        loader.setIsLoading(false);
        loader.loadMore();
        assertEquals(Arrays.asList("0/2", "1/2", "1/2"), requests);
    }
}
