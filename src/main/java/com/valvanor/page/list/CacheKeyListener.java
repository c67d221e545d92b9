/*
 * Receives the cache key BaseListPresenter reads from each successful cached response.
 */
package com.valvanor.page.list;

public interface CacheKeyListener {
    void onCacheKey(String key);
}
