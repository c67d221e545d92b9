/*
 * Stand-in for the device's camera and photo gallery behind the image group's picker: whichever
 * source is asked for, it writes one plain placeholder photo (a solid colour, at most 480 px wide)
 * into the app's cache and returns it as the picked image.
 */
package com.loopeer.android.librarys.imagegroupview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.loopeer.android.librarys.imagegroupview.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        int mode = request.getIntExtra(NavigatorImage.EXTRA_MODE, 2);
        int askedWidth = Math.max(1, request.getIntExtra(NavigatorImage.EXTRA_WIDTH, 480));
        int askedHeight = Math.max(1, request.getIntExtra(NavigatorImage.EXTRA_HEIGHT, 480));
        int width = Math.min(480, askedWidth);
        int height = Math.max(1, (int) ((long) askedHeight * width / askedWidth));
        File file = new File(getCacheDir(), (mode == 1 ? "camera_" : "gallery_") + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(mode == 1 ? Color.rgb(0x3D, 0x8A, 0xF7) : Color.rgb(0xF5, 0xA6, 0x23));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file.getAbsolutePath()));
        Intent data = new Intent();
        data.putExtra(NavigatorImage.EXTRA_PHOTOS_URL, images);
        data.putExtra(NavigatorImage.EXTRA_IMAGE_GROUP_ID, request.getIntExtra(NavigatorImage.EXTRA_IMAGE_GROUP_ID, 0));
        setResult(RESULT_OK, data);
        finish();
    }
}
