/*
 * Declares the listener whose three callbacks ImageUploadHandler calls on the main thread.
 */
package com.loopeer.android.librarys.imagegroupview.utils;

/**
 * Upload callbacks of the image group.
 */
public class ImageUploadHelper {

    public interface OnImageUploadListener {
        void onUploadStart();

        void onUploadComplete();

        void onUploadFail();
    }
}
