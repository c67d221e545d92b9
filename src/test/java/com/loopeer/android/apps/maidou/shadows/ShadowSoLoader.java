/*
 * Replaces SoLoader's init(Context, int) with a method that does nothing, so starting Fresco under
 * Robolectric scans and loads no native libraries.
 */
package com.loopeer.android.apps.maidou.shadows;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM host has no app native library folder for SoLoader to scan (Robolectric leaves
 * ApplicationInfo.nativeLibraryDir null), so Fresco's SoLoader.init loads nothing here.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    /**
     * Replaces the real init; the context and flags are ignored.
     */
    @Implementation
    public static void init(Context context, int flags) {
    }
}
