/*
 * Holds the charset used to read and write the journal, and a close helper that swallows failures.
 */
package com.loopeer.android.apps.maidou.util.io;

import java.io.Closeable;
import java.nio.charset.Charset;

/**
 * Stream helpers of the disk cache.
 */
public final class IoUtils {

    public static final Charset DEFAULT_CHARSET = Charset.forName("US-ASCII");

    private IoUtils() {
    }

    /**
     * Ignores null and drops any exception from close, so it can be called in finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
