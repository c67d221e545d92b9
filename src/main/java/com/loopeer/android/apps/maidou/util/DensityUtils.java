/*
 * Converts between dp and pixels using the screen density of the app context.
 */
package com.loopeer.android.apps.maidou.util;

import com.loopeer.android.apps.maidou.MaiDouApp;

public class DensityUtils {

    public static int dp2px(float dpValue) {
        final float scale = MaiDouApp.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results: 3dp at density 1.5 gives 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float px) {
        final float scale = MaiDouApp.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
