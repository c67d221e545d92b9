/*
 * Pairs a Context with pick options; NavigatorImage casts this context to the Activity that starts
 * the picker.
 */
package com.loopeer.android.librarys.imagegroupview.utils;

import android.content.Context;

/**
 * Where a pick starts from (the context of the view that asks) and its options.
 */
public class Album {
    private final Context context;
    /**
     * Starts as empty options, so it is null only if setOptions is passed null.
     */
    private Options options = new Options();

    public Album(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * Options of a pick.
     */
    public static class Options {
    }
}
