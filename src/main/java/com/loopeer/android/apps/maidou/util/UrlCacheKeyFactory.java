/*
 * Makes image cache keys ignore signed-URL parameters: when a URL has both e= and token=,
 * everything from its ?e= or &e= onward is cut, so a path followed by ?e=123&token=abc is keyed by
 * the path alone.
 */
package com.loopeer.android.apps.maidou.util;

import android.net.Uri;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

public class UrlCacheKeyFactory extends DefaultCacheKeyFactory {
    private static UrlCacheKeyFactory instance = null;

    protected UrlCacheKeyFactory() {
        super();
    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized UrlCacheKeyFactory getInstance() {
        if (instance == null) {
            instance = new UrlCacheKeyFactory();
        }
        return instance;
    }

    @Override   //将url中e之后去除作为CacheKey
    protected Uri getCacheKeySourceUri(Uri sourceUri) {
        String sourceUriString = sourceUri.toString();
        int end = -1;
        if (sourceUriString.contains("e=") && sourceUriString.contains("token=")) {
            if (sourceUriString.contains("?e=")) {
                end = sourceUriString.indexOf("?e=");
            } else if (sourceUriString.contains("&e=")) {
                end = sourceUriString.indexOf("&e=");
            }
        }
        if (end != -1) {
            return Uri.parse(sourceUriString.substring(0, end));
        }
        return sourceUri;
    }
}
