/*
 * Builds the Intent that opens ImagePickerActivity with the asking view's id, the mode and a width
 * and height, and starts it for a result from the album's Activity.
 */
package com.loopeer.android.librarys.imagegroupview;

import android.app.Activity;
import android.content.Intent;

import com.loopeer.android.librarys.imagegroupview.utils.Album;

/**
 * Starts the image picker for a view of the image group. The picker answers request code 2005
 * with the picked images (extra_photos_url, a List of Image) and the id of the asking view
 * (extra_image_group_id).
 */
public class NavigatorImage {
    public static final int REQUEST_CODE_PHOTO = 2005;
    public static final String EXTRA_PHOTOS_URL = "extra_photos_url";
    public static final String EXTRA_IMAGE_GROUP_ID = "extra_image_group_id";
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_WIDTH = "extra_width";
    public static final String EXTRA_HEIGHT = "extra_height";

    /**
     * mode 1 takes a photo with the camera, 2 picks one from the gallery.
     */
    public static void startImageActivity(Album album, int viewId, int mode, int width, int height) {
        // The album's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) album.getContext();
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // The view id goes out with the request, so the caller can match the returned
        // extra_image_group_id against it.
        intent.putExtra(EXTRA_IMAGE_GROUP_ID, viewId);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        // The result arrives in this Activity's onActivityResult with REQUEST_CODE_PHOTO.
        activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }
}
