/*
 * Stand-in for the Qiniu cloud-upload SDK's UploadManager (its storage service can't be had here,
 * and the served SDK can't be pointed at another server by a setting). It posts the form upload
 * (multipart: key, token, file) to the stub server's /upload, found by the setting
 * "maidou.uploadUrl" (else /upload on the host of "maidou.baseUrl"), on a worker thread, and
 * hands the answer to the handler on the main thread as the SDK does.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static String uploadUrl() {
        String url = System.getProperty("maidou.uploadUrl");
        if (url != null) return url;
        return URI.create(System.getProperty("maidou.baseUrl", "http://127.0.0.1:8090/api/v1/")).resolve("/upload").toString();
    }

    /**
     * The options argument is ignored in both put methods, whereas the Qiniu SDK takes progress
     * and cancellation callbacks and extra parameters from it.
     */
    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> upload(data, key, token, handler)).start();
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            byte[] data;
            try {
                data = Files.readAllBytes(new File(filePath).toPath());
            } catch (IOException e) {
                deliver(handler, key, new ResponseInfo(-1, "file not readable: " + filePath), null);
                return;
            }
            upload(data, key, token, handler);
        }).start();
    }

    private void upload(byte[] data, String key, String token, UpCompletionHandler handler) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("application/octet-stream"), data));
        if (token != null) form.addFormDataPart("token", token);
        Request request = new Request.Builder().url(uploadUrl()).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            JSONObject json = response.isSuccessful() ? new JSONObject(body) : null;
            deliver(handler, key, new ResponseInfo(response.code(), json == null ? body : null), json);
        } catch (Exception e) {
            deliver(handler, key, new ResponseInfo(-1, String.valueOf(e)), null);
        }
    }

    private static void deliver(UpCompletionHandler handler, String key, ResponseInfo info, JSONObject response) {
        new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, response));
    }
}
