/*
 * Shared int and string constants; the gravity and calendar-field values copy android.view.Gravity
 * and java.util.Calendar so callers need only this class.
 */
package com.loopeer.android.apps.maidou.util;

import android.view.Gravity;

import java.util.Calendar;

public class AppConstants {
    public static final int CENTER_GRAVITY = Gravity.CENTER;
    public static final int BOTTOM_GRAVITY = Gravity.BOTTOM;
    public static final int DAY_OF_WEEK_FIELD = Calendar.DAY_OF_WEEK;
    public static final int AM_PM_FIELD = Calendar.AM_PM;
    public static final String PREFIX_TAG = "20";
    public static final int MAX_SIZE = 23;
}
