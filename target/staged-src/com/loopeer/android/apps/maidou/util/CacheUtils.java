package com.loopeer.android.apps.maidou.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils {
    /**
     * External cache is counted and cleared only while external storage is mounted.
     */
    public static long getCacheSize(Context context) {
        long size = getFileSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFileSize(context.getExternalCacheDir());
        }
        return size;
    }

    public static void clearCache(Context context) throws Exception {
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    private static long getFileSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            for (File item : file.listFiles()) {
                size += getFileSize(item);
            }
        } else {
            size += file.length();
        }
        return size;
    }

    /**
     * Only regular files are deleted; the directories themselves are left in place.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File nextFile : file.listFiles()) {
                deleteRecursively(nextFile);
            }
        } else {
            file.delete();
        }
    }
}
