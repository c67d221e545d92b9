/*
 * transient keeps these three flags out of both Gson and Java serialization.
 */
package com.ralmebex.http;

/**
 * A response that may come from the local cache. The fields are set on the client, never sent.
 */
public class CacheResponse<T> extends BaseResponse<T> {

    public transient String cacheKey;

    public transient boolean isFromCache;

    public transient boolean skipLocalCache;
}
