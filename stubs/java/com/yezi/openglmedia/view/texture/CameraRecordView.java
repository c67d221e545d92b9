/*
 * Stand-in for the OpenGL media library's camera preview and recorder view (a camera device and
 * a renderer this machine doesn't have). It keeps the state the app asks about (front or back
 * camera, flash mode, previewing, recording) and, for a photo or a clip, writes a plain
 * placeholder file at the path the app gives: a small grey JPEG, or a few bytes naming the clip.
 * Callbacks come on the main thread.
 */
package com.yezi.openglmedia.view.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.yezi.openglmedia.recorder.OnRecordStartListener;
import com.yezi.openglmedia.recorder.OnRecordStopListener;
import com.yezi.openglmedia.view.texture.base.BaseTextureView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CameraRecordView extends BaseTextureView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean front;
    private boolean previewing;
    private String flashMode = "off";
    private String recordPath;
    private long recordStart;

    public CameraRecordView(Context context) {
        super(context);
    }

    public CameraRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void release() {
        previewing = false;
        recordPath = null;
    }

    public void switchCamera() {
        front = !front;
        if (front) flashMode = "off";
    }

    public boolean isFrontCamera() {
        return front;
    }

    public void setFlashMode(String mode) {
        flashMode = mode;
    }

    public void startRecord(String path, OnRecordStartListener listener) {
        recordPath = path;
        recordStart = System.currentTimeMillis();
        main.post(listener::onRecordStart);
    }

    public void stopRecord(OnRecordStopListener listener) {
        String path = recordPath;
        recordPath = null;
        if (path != null) {
            write(path, ("placeholder clip, " + (System.currentTimeMillis() - recordStart) + " ms")
                    .getBytes(StandardCharsets.UTF_8));
        }
        main.post(listener::onRecordStop);
    }

    public void takePicture(String path, OnCaptureListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff808080);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        main.post(listener::onCaptured);
    }

    private static void write(String path, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
