/*
 * Reaches a non-public Activity method by reflection and gives up silently if any step fails.
 */
package com.ralmebex.widget.swipebackwidget;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

public class Utils {

    /**
     * Makes the window translucent, so the activity below shows while this one is swiped away.
     * The platform method is hidden; where it can't be reached the window stays as it is.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listener = null;
            // The nested listener type is found by name because the lookup needs it. If none
            // matches, listener stays null and the lookup fails, and the catch absorbs that.
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listener = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listener, ActivityOptions.class);
            method.setAccessible(true);
            // Both arguments are null, so no completion listener and no options are passed.
            method.invoke(activity, null, null);
        } catch (Throwable ignored) {
        }
    }
}
