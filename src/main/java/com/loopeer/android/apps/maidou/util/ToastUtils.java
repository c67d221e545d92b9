/*
 * Shows short toasts centred on the screen, using a stored application context. init must be
 * called first, or both showToast overloads throw IllegalStateException.
 */
package com.loopeer.android.apps.maidou.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold an activity.
        appContext = context.getApplicationContext();
    }

    public static void showToast(@StringRes int strRes) {
        checkInitialized();
        Toast toast = Toast.makeText(appContext, strRes, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(CharSequence text) {
        checkInitialized();
        Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException("call init() first");
        }
    }
}
