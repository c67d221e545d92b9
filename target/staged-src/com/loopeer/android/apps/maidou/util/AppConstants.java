package com.loopeer.android.apps.maidou.util;

public class AppConstants {
    public static final int CENTER_GRAVITY = 17;
    public static final int BOTTOM_GRAVITY = 80;
    /**
     * Passed to Calendar.set in DateUtils as the day-of-week field.
     */
    public static final int DAY_OF_WEEK_FIELD = 7;
    public static final int AM_PM_FIELD = 9;
    public static final String PREFIX_TAG = "20";
    public static final int MAX_SIZE = 23;
}
