package com.loopeer.android.apps.maidou.util;

import android.graphics.Bitmap;
import android.view.View;

import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.util.io.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    /**
     * The drawing cache is cropped from (0,0) to the screen size, so the view must be at least
     * screen-sized. Returns null when no cache could be built.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap cache = view.getDrawingCache();
        if (cache != null) {
            bitmap = Bitmap.createBitmap(cache, 0, 0, DeviceScreenUtils.getScreenWidth(MaiDouApp.getAppContext()), DeviceScreenUtils.getScreenHeight(MaiDouApp.getAppContext()));
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * Centre-crops to the screen aspect ratio without scaling. For example, a 1000x1000 bitmap on
     * a 1080x1920 screen becomes 562x1000 starting at x=218. The source is recycled unless the
     * same object was returned.
     */
    public static Bitmap cropToScreen(Bitmap bitmap) {
        Bitmap result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int screenWidth = DeviceScreenUtils.getScreenWidth(MaiDouApp.getAppContext());
            int screenHeight = DeviceScreenUtils.getScreenHeight(MaiDouApp.getAppContext());
            float scaleX = (float) screenWidth / width;
            float scaleY = (float) screenHeight / height;
            if (scaleY > scaleX) {
                float newWidth = screenWidth / scaleY;
                result = Bitmap.createBitmap(bitmap, (int) (width - newWidth) / 2, 0, (int) newWidth, height, null, false);
            } else {
                float newHeight = screenHeight / scaleX;
                result = Bitmap.createBitmap(bitmap, 0, (int) (height - newHeight) / 2, width, (int) newHeight, null, false);
            }

            if (!bitmap.equals(result) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Writes a JPEG at quality 80 and then recycles the bitmap, so the caller must not use it
     * afterwards. Errors are only printed, and the file is closed.
     */
    public static void saveJpeg(File screenshot, Bitmap bitmap) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(screenshot));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.closeQuietly(bos);
        }
    }
}
