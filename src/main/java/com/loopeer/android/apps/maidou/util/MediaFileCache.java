/*
 * Keeps downloaded images and videos in a size-capped DiskLruCache inside the app's cache
 * directory, and builds the file paths and cache names used for them. Cache names are the MD5 hex
 * of a URL with its query string removed, so one resource maps to one name. downloadFile streams
 * an HTTP body into a cache entry on OkHttp's background thread and reports progress, completion
 * or failure through DownloadCallback, while saveBitmap writes a JPEG into an entry. The disk
 * cache and HTTP client are static fields shared by every caller; each is created on first use by
 * openDiskCache or initHttpClient, which every cache-touching method calls first.
 */
package com.loopeer.android.apps.maidou.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.util.io.DiskLruCache;
import com.loopeer.android.apps.maidou.util.io.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MediaFileCache {
    private static final String CACHE_DIR_NAME = "media_file_cache";
    /**
     * The leading slash still puts the file inside the cache directory, because File(parent,
     * child) resolves the child against the parent.
     */
    private static final String IMAGE_FILE_PREFIX = "/image_";
    private static final String COVER_FILE_PREFIX = "cover_image_";
    private static final String JPG_EXTENSION = ".jpg";
    private static final String VIDEO_FILE_PREFIX = "/video_";
    private static final String MP4_EXTENSION = ".mp4";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the total size limit handed to DiskLruCache.open.
     */
    private static final long MAX_CACHE_SIZE = 50 * 1024 * 1024;

    private static OkHttpClient httpClient;
    private static DiskLruCache diskCache;

    /**
     * Creates the directory on first call and returns its absolute path, or null when mkdirs
     * fails; callers test the result with TextUtils.isEmpty before using it.
     */
    private static String getCacheDirectory() {
        Context context = MaiDouApp.getAppContext();
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            boolean isSuccess = cacheDir.mkdirs();
            if (!isSuccess) return null;
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Returns true only when a non-empty path names an existing file that is then deleted; empty
     * paths and missing files give false.
     */
    public static boolean deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * An empty fileName gets a fresh name from the current time in milliseconds, like
     * image_<millis>.jpg, so two calls in the same millisecond get the same path.
     */
    public static String getImageFilePath(String fileName) {
        return TextUtils.isEmpty(getCacheDirectory()) ? null :
                new File(getCacheDirectory(), TextUtils.isEmpty(fileName) ? IMAGE_FILE_PREFIX + System.currentTimeMillis() + JPG_EXTENSION : fileName)
                        .getAbsolutePath();
    }

    public static String getVideoFilePath(String fileName) {
        return TextUtils.isEmpty(getCacheDirectory()) ? null :
                new File(getCacheDirectory(), TextUtils.isEmpty(fileName) ? VIDEO_FILE_PREFIX + System.currentTimeMillis() + MP4_EXTENSION : fileName)
                        .getAbsolutePath();
    }

    public static String getImageCacheName(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        int firstQuestionMarkIndex = imageUrl.indexOf('?');
        String uri = firstQuestionMarkIndex != -1 ? imageUrl.substring(0, firstQuestionMarkIndex) : imageUrl;
        return md5(uri) + JPG_EXTENSION;
    }

    public static String getCoverCacheName(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        int firstQuestionMarkIndex = imageUrl.indexOf('?');
        String uri = firstQuestionMarkIndex != -1 ? imageUrl.substring(0, firstQuestionMarkIndex) : imageUrl;
        // The prefix is hashed together with the URL, so a cover and a plain image from the same
        // URL get different names.
        return md5(COVER_FILE_PREFIX + uri) + JPG_EXTENSION;
    }

    public static String getVideoCacheName(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        int firstQuestionMarkIndex = videoUrl.indexOf('?');
        String uri = firstQuestionMarkIndex != -1 ? videoUrl.substring(0, firstQuestionMarkIndex) : videoUrl;
        // Same rule as for images, with an ".mp4" extension.
        return md5(uri) + MP4_EXTENSION;
    }

    /**
     * Bytes come from the platform default charset. If MD5 is unavailable, the decimal
     * String.hashCode is used, which is shorter and can be negative, e.g. "-12345".
     */
    public static String md5(String string) {
        String result = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(string.getBytes());
            result = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            result = String.valueOf(string.hashCode());
        }
        return result;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 gives "ff" rather than a
            // negative value; 10 gives "a", which is padded to "0a". A 16-byte digest becomes 32
            // characters.
            String temp = Integer.toHexString(bytes[i]&0xFF);
            if (temp.length() == 1) {
                ret.append('0');
            }
            ret.append(temp);
        }
        return ret.toString();
    }

    /**
     * Opens the cache once with app version 1 and one value per entry. If the directory cannot be
     * made or open fails, diskCache stays null and the next call tries again.
     */
    private static void openDiskCache() {
        if (diskCache == null) {
            try {
                if (!TextUtils.isEmpty(getCacheDirectory())) {
                    diskCache = DiskLruCache.open(new File(getCacheDirectory()), 1, 1, MAX_CACHE_SIZE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After diskCache.close() the field is cleared and a new cache is opened, so the cache is never
     * left closed.
     */
    public static void reopenDiskCache() {
        if (diskCache == null) {
            openDiskCache();
        } else {
            diskCache.close();
            diskCache = null;
            openDiskCache();
        }
    }

    /**
     * One client is created on first download and reused for every later request.
     */
    private static void initHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
    }

    /**
     * Returns null when diskCache.getCleanFileName(videoUrl) gives an empty string or throws IOException.
     */
    public static String getCachedVideoPath(String videoUrl) {
        openDiskCache();
        String cachedFilePath = null;

        try {
            String cacheKey = diskCache.getCleanFileName(videoUrl);
            if (!TextUtils.isEmpty(cacheKey))
                cachedFilePath = MediaFileCache.getVideoFilePath(cacheKey);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cachedFilePath;
    }

    /**
     * The name from the disk cache is turned into a full path under the cache directory by
     * getImageFilePath; an empty name or an IOException gives null.
     */
    public static String getCachedImagePath(String imageUrl) {
        openDiskCache();
        String cachedFilePath = null;

        try {
            String cacheKey = diskCache.getCleanFileName(imageUrl);
            if (!TextUtils.isEmpty(cacheKey))
                cachedFilePath = MediaFileCache.getImageFilePath(cacheKey);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cachedFilePath;
    }

    /**
     * The bitmap is written as JPEG at quality 80 and then recycled, so callers must not use it
     * afterwards. If an exception occurs, it is not recycled, the stream is closed and the edit
     * is dropped.
     */
    public static void saveBitmap(String key, Bitmap bitmap) {
        openDiskCache();
        DiskLruCache.Editor edit = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            edit = diskCache.edit(key);
            bufferedOutputStream = new BufferedOutputStream(edit.newOutputStream(0));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            // Commit comes before close, so the entry is published as soon as the JPEG bytes are
            // flushed.
            edit.commit();
            bufferedOutputStream.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.closeQuietly(bufferedOutputStream);
            if (edit != null) edit.abort();
        }
    }

    /**
     * enqueue returns at once; the HTTP work and every DownloadCallback method run on OkHttp's
     * worker thread, not the caller's thread.
     */
    public static void downloadFile(String url, final String cacheKey, final DownloadCallback callback) {
        initHttpClient();
        openDiskCache();
        Request request = new Request.Builder()
                .url(url)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                // The body is copied in chunks of at most 2048 bytes, with a progress report after
                // each chunk.
                byte[] buf = new byte[2048];
                int len = 0;
                long total = 0;
                long fileSize = 0;

                // An error status or a null editor reports onError without reading the body.
                DiskLruCache.Editor editor = response.isSuccessful() ? diskCache.edit(cacheKey) : null;
                try {
                    if (editor != null) {
                        is = response.body().byteStream();
                        // OkHttp reports -1 when the length is unknown.
                        fileSize = response.body().contentLength();
                        fos = (FileOutputStream) editor.newOutputStream(0);

                        while ((len = is.read(buf)) != -1) {
                            total += len;
                            fos.write(buf, 0, len);
                            // Progress is bytes read over content length, e.g. 1024 of 4096 bytes
                            // gives 0.25; without a known length none is reported.
                            if (fileSize > 0) callback.onProgress((float) total / fileSize);
                        }
                        fos.flush();
                        editor.commit();
                        // The callback receives the cache key, not a file path.
                        callback.onComplete(cacheKey);
                    } else {
                        response.close();
                        callback.onError();
                    }

                } catch (IOException e) {
                    // The unfinished edit is dropped, so the key can be edited again.
                    editor.abort();
                    callback.onError();
                } finally {
                    // Both streams are closed whether the copy committed, aborted or never
                    // started.
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                }
            }
        });
    }

    /**
     * Exactly one of onComplete or onError ends each download; onProgress may run any number of
     * times before onComplete.
     */
    public interface DownloadCallback {
        void onError();

        void onProgress(float progress);

        void onComplete(String cacheKey);
    }
}
