/*
 * Uploads a batch of local images to Qiniu storage one at a time and reports the outcome through
 * an ImageUploadHandler built from the caller's listener. The batch map holds upload key to file
 * path. Each round starts a thread that compresses the first complete entry and uploads it, and
 * the success callback removes that key and starts the next round, until the map is empty and
 * finish is signalled. A failed upload signals fail and stops the chain. The singleton reads both
 * upload tokens from preferences only when it is first created.
 */
package com.loopeer.android.apps.maidou.util;

import android.text.TextUtils;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.librarys.imagegroupview.utils.ImageUploadHandler;
import com.loopeer.android.librarys.imagegroupview.utils.ImageUploadHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QiniuImageUploader {
    private static QiniuImageUploader instance;
    private ImageUploadHelper.OnImageUploadListener listener;
    private String uploadToken;
    private String videoUploadToken;
    private ImageUploadHandler imageHandler;
    private Thread uploadThread;

    /**
     * Set per batch by uploadWithQuality; upload always uses 100.
     */
    private double compressQuality = 100;

    public static QiniuImageUploader getInstance() {
        if (instance == null) {
            instance = new QiniuImageUploader();
            instance.uploadToken = AppPreferences.getQiniuToken(MaiDouApp.getAppContext());
            instance.videoUploadToken = AppPreferences.getVideoQiniuToken(MaiDouApp.getAppContext());
        }
        return instance;
    }

    public void cancelUpload() {
        if (uploadThread != null) {
            // With the handler cleared, later rounds report neither finish nor fail.
            uploadThread.interrupt();
            uploadThread = null;
        }

        if (imageHandler != null) {
            imageHandler = null;
        }

        if (listener != null) {
            listener = null;
        }
    }

    public void upload(HashMap<String, String> images, ImageUploadHelper.OnImageUploadListener listener) {
        uploadWithQuality(images, listener, 100);
    }

    public void uploadWithQuality(HashMap<String, String> images, ImageUploadHelper.OnImageUploadListener listener, double quality) {
        this.listener = listener;
        this.imageHandler = new ImageUploadHandler(listener);
        this.imageHandler.start();
        this.compressQuality = quality;
        // The map passed in is consumed: each uploaded key is removed from it.
        startUploads(images);
    }

    public String generateImageName() {
        // Names depend only on the current millisecond, so two calls within the same millisecond
        // return the same name.
        return "image_" + System.currentTimeMillis();
    }

    public String generateVideoName() {
        return "video_" + System.currentTimeMillis();
    }

    private void startUploads(HashMap<String, String> images) {
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (images == null || images.isEmpty()) {
                    finishUpload();
                    return;
                }

                // Only one entry is handled per thread; the return leaves the rest for the next
                // round, which the completion callback starts.
                for (Map.Entry<String, String> entry : images.entrySet()) {
                    if (entry.getValue() != null && entry.getKey() != null) {
                        uploadFile(entry.getValue(), entry.getKey(), images);
                        return;
                    }
                }
            }
        });
        uploadThread.start();
    }

    private void uploadFile(String path, String key, HashMap<String, String> images) {
        //根据path获得bitmap并按compressQuality(KB)压缩
        byte[] data = BitmapUtils.compressToSize(BitmapUtils.loadScaledBitmap(path), this.compressQuality);
        // Without an upload token the batch ends as finished and nothing is sent.
        if (TextUtils.isEmpty(this.uploadToken)) {
            finishUpload();
        } else {
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(data, key, this.uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String k, ResponseInfo info, JSONObject response) {
                    // A failed upload ends the batch as failed. Otherwise k, the key reported
                    // back by the upload, is removed and the next one starts.
                    if (!info.isOK()) {
                        if (imageHandler != null) imageHandler.fail();
                        return;
                    }
                    images.remove(k);
                    startUploads(images);
                }
            }, null);
        }
    }


    public void uploadFileWithHandler(String path, String key, UpCompletionHandler handler) {
        UploadManager uploadManager = new UploadManager();
        // Uploads the file at path as it is, without compression, using the video token. The
        // result goes only to the given handler and does not touch the batch state.
        uploadManager.put(path, key, videoUploadToken, handler, null);
    }

    private void finishUpload() {
        // After cancelUpload nobody waits for the batch.
        if (this.imageHandler != null) this.imageHandler.finish();
    }
}
