/*
 * Reads width, height and density from the DisplayMetrics of the context's resources.
 */
package com.loopeer.android.librarys.imagegroupview.utils;

import android.content.Context;

/**
 * Screen metrics of the device the context belongs to.
 */
public class DisplayUtils {

    /**
     * Pixels in the current orientation, so width and height swap when the screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
