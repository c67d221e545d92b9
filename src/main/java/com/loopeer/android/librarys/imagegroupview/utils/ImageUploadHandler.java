/*
 * Turns start, finish and failure into messages for a Handler on the main Looper, and
 * handleMessage calls the matching listener method. Upload code can therefore call start, finish
 * and fail from any thread.
 */
package com.loopeer.android.librarys.imagegroupview.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the start, finish and failure of an upload, which may be reported from a worker thread, to the
 * listener on the main thread.
 */
public class ImageUploadHandler extends Handler {
    private static final int MSG_START = 1;
    private static final int MSG_FINISH = 2;
    private static final int MSG_FAIL = 3;

    private final ImageUploadHelper.OnImageUploadListener listener;

    public ImageUploadHandler(ImageUploadHelper.OnImageUploadListener listener) {
        // Bound to the main Looper whichever thread builds it.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public void start() {
        sendEmptyMessage(MSG_START);
    }

    public void finish() {
        sendEmptyMessage(MSG_FINISH);
    }

    public void fail() {
        sendEmptyMessage(MSG_FAIL);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are handled in the order they were sent; any other what value is ignored.
        if (msg.what == MSG_START) {
            listener.onUploadStart();
        } else if (msg.what == MSG_FINISH) {
            listener.onUploadComplete();
        } else if (msg.what == MSG_FAIL) {
            listener.onUploadFail();
        }
    }
}
