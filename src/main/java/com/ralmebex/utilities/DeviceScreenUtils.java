/*
 * Reads the display metrics of the context's resources to convert dp and to get the screen size.
 */
package com.ralmebex.utilities;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceScreenUtils {

    public static int dp2px(float dp, Context context) {
        // Rounds to the nearest pixel: 10dp at density 1.5 gives 15, and 1dp at 2.75 gives 3.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
