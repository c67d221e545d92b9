/*
 * Formats timestamps for display: times before Monday 00:00 of the current week get a
 * month-day-time string, and later ones get a localized weekday name plus the time. The weekday
 * names are read from string resources through the app context when the class loads, so that
 * context must already exist.
 */
package com.loopeer.android.apps.maidou.util;

import android.support.annotation.StringRes;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    /**
     * Indexed Sunday=0 through Saturday=6, matching getDayOfWeekIndex.
     */
    public static final String[] WEEK_DAY_NAMES = {
            getString(R.string.date_sunday), getString(R.string.date_monday),
            getString(R.string.date_tuesday), getString(R.string.date_wednesday),
            getString(R.string.date_thursday), getString(R.string.date_friday),
            getString(R.string.date_saturday)
    };

    private static long getWeekStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // With Monday as the first day, this moves the calendar back to the current week's Monday,
        // so a Sunday still counts as this week.
        calendar.set(AppConstants.DAY_OF_WEEK_FIELD, Calendar.MONDAY);
        return calendar.getTimeInMillis();
    }

    public static String formatTime(long time) {
        if(time<getWeekStartMillis()){
            SimpleDateFormat df = new SimpleDateFormat("M-d HH:mm");
            return  df.format(time);
        }else{
            return WEEK_DAY_NAMES[getDayOfWeekIndex(time)] + new SimpleDateFormat(" HH:mm").format(time);
        }
    }

    public static String formatMonthDay(long time) {
        SimpleDateFormat df = new SimpleDateFormat("M-d HH:mm");
        return df.format(time);
    }

    public static int getDayOfWeekIndex(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so a Wednesday gives 3.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static String getString(@StringRes int stringRid, Object... args) {
        return MaiDouApp.getAppContext().getString(stringRid, args);
    }
}
