/*
 * Stores the application context once, through init, for static access to resources.
 */
package com.ralmebex;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the application context for the library; the Application calls init in its onCreate.
 */
public class Ralmebex {

    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /**
     * Throws NullPointerException if init has not been called first.
     */
    public static Resources getAppResources() {
        return sAppContext.getResources();
    }
}
