/*
 * Checks MediaFileCache end to end against TestServer. A clip is uploaded by multipart POST, then
 * downloaded into the disk cache under a chosen name. It is read back byte for byte and found
 * again after the cache reopens, and failed downloads leave no entry. The cache is static, so it
 * is reopened to bind it to this test's data folder before use. Downloads report asynchronously
 * through callbacks, so each one is awaited with a CountDownLatch bounded at ten seconds.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.util.MediaFileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void aDownloadedClipIsCachedAndFoundAgainAfterTheCacheReopens() throws Exception {
        // A cache that an earlier test opened sits in that test's data folder: open it in this one.
        MediaFileCache.reopenDiskCache();
        // The media and upload URLs come from swapping path parts of the API base: ".../api/v1/"
        // becomes ".../media/", and that in turn becomes ".../upload".
        String mediaUrl = TestServer.start().replace("api/v1/", "media/");
        // The cache is static: an earlier test may have opened it in its own, now deleted, data dir.
        MediaFileCache.reopenDiskCache();
        // A nanoTime key keeps the clip unique, so nothing cached by an earlier run can make the
        // first null check fail.
        String key = "video_" + System.nanoTime();
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        // execute is synchronous, so the upload has finished before the download is asked for; the
        // response is closed only to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url(mediaUrl.replace("media/", "upload"))
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", key)
                        .addFormDataPart("file", key, RequestBody.create(MediaType.parse("video/mp4"), clip)).build())
                .build()).execute().close();

        // The cache name is handed to downloadFile explicitly, so the entry is filed under it
        // whatever URL is fetched.
        String cacheName = MediaFileCache.getVideoCacheName(mediaUrl + key + "?t=1");
        assertNull(MediaFileCache.getCachedVideoPath(cacheName));
        // Only onComplete counts down. An error leaves the latch at one, and the test then fails
        // on the timeout.
        CountDownLatch done = new CountDownLatch(1);
        MediaFileCache.downloadFile(mediaUrl + key, cacheName, new MediaFileCache.DownloadCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onComplete(String cacheKey) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        String path = MediaFileCache.getCachedVideoPath(cacheName);
        // The cached file must hold exactly the uploaded bytes.
        assertArrayEquals(clip, Files.readAllBytes(new File(path).toPath()));

        // The journal brings the entry back when the cache is opened again.
        MediaFileCache.reopenDiskCache();
        // The same path after reopening shows the entry was restored from disk, with no second
        // download.
        assertEquals(path, MediaFileCache.getCachedVideoPath(cacheName));

        // A missing clip (404) and an unreachable server each report an error and cache nothing.
        for (String url : new String[]{mediaUrl + "no_such_clip", "http://127.0.0.1:1/media/clip"}) {
            String missing = MediaFileCache.getVideoCacheName(url);
            CountDownLatch failed = new CountDownLatch(1);
            MediaFileCache.downloadFile(url, missing, new MediaFileCache.DownloadCallback() {
                @Override
                public void onError() {
                    failed.countDown();
                }

                @Override
                public void onProgress(float progress) {
                }

                @Override
                public void onComplete(String cacheKey) {
                }
            });
            // The URL is the assertion message, so a failure names the case that hung.
            assertTrue(url, failed.await(10, TimeUnit.SECONDS));
            // A failed download leaves nothing under its cache name.
            assertNull(MediaFileCache.getCachedVideoPath(missing));
        }
    }
}
