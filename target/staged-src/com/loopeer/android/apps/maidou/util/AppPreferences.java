package com.loopeer.android.apps.maidou.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Thin accessors over the default shared preferences, which are separate from the "account" file
 * used by AccountManager. Every setter uses apply(), so the new value is readable at once but
 * written to disk in the background.
 */
public class AppPreferences {
    private static final String VERSION_KEY = "pref_version";
    private static final String FIRST_OPEN_KEY = "pref_first_open";
    private static final String QINIU_TOKEN_KEY = "pref_qiniu_token";
    private static final String VIDEO_QINIU_TOKEN_KEY = "pref_video_qiniu_token";
    private static final String MAIDOU_PUBLIC_KEY_KEY = "pref_maidou_public_key";
    private static final String MAX_REPLY_POINT_KEY = "pref_max_reply_point";
    private static final String MAX_UNLOCK_POINT_KEY = "pref_max_unlock_point";
    private static final String CAMERA_BEAUTY_OPEN_KEY = "pref_camera_bea_open";
    private static final String CLICK_DISCOVER_KEY = "pref_click_discover";
    private static final String CLICK_FOLLOW_KEY = "pref_click_follow";
    private static final String CLICK_AUTO_TAKE_KEY = "pref_click_auto_take";

    /**
     * Defaults to an empty string when nothing was stored.
     */
    public static String getVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(VERSION_KEY, "");
    }

    public static void setVersion(Context context, String version) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(VERSION_KEY, version)
                .apply();
    }

    /**
     * True until something explicitly stores false.
     */
    public static boolean isFirstOpen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(FIRST_OPEN_KEY, true);
    }

    public static void setFirstOpen(Context context, boolean val) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(FIRST_OPEN_KEY, val)
                .apply();
    }

    /**
     * The upload tokens default to an empty string, so callers must treat empty as absent.
     */
    public static String getQiniuToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(QINIU_TOKEN_KEY, "");
    }

    public static void setQiniuToken(Context context, String qiniuToken) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(QINIU_TOKEN_KEY, qiniuToken)
                .apply();
    }

    public static String getVideoQiniuToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(VIDEO_QINIU_TOKEN_KEY, "");
    }

    public static void setVideoQiniuToken(Context context, String videoQiniuToken) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(VIDEO_QINIU_TOKEN_KEY, videoQiniuToken)
                .apply();
    }

    /**
     * The get and set for the public key synchronize on this class and so exclude each other.
     * RsaDecryptor reads the key through this getter.
     */
    public synchronized static String getMaidouPublicKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(MAIDOU_PUBLIC_KEY_KEY, "");
    }

    public synchronized static void setMaidouPublicKey(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(MAIDOU_PUBLIC_KEY_KEY, key)
                .apply();
    }

    /**
     * Both point limits default to 800 until a value is stored.
     */
    public static int getMaxReplyPoint(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(MAX_REPLY_POINT_KEY, 800);
    }

    public static void setMaxReplyPoint(Context context, int maxPoint) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(MAX_REPLY_POINT_KEY, maxPoint)
                .apply();
    }

    public static int getMaxUnlockPoint(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(MAX_UNLOCK_POINT_KEY, 800);
    }

    public static void setMaxUnlockPoint(Context context, int maxPoint) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(MAX_UNLOCK_POINT_KEY, maxPoint)
                .apply();
    }

    public static void setCameraBeautyOpen(Context context, boolean isOpen) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(CAMERA_BEAUTY_OPEN_KEY, isOpen)
                .apply();
    }

    /**
     * Beauty mode defaults to on.
     */
    public static boolean isCameraBeautyOpen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CAMERA_BEAUTY_OPEN_KEY, true);
    }

    /**
     * The three click flags default to false, meaning not yet clicked.
     */
    public static boolean isClickDiscover(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CLICK_DISCOVER_KEY, false);
    }

    public static void setClickDiscover(Context context, boolean isClickDiscover) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(CLICK_DISCOVER_KEY, isClickDiscover)
                .apply();
    }

    public static boolean isClickFollow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CLICK_FOLLOW_KEY, false);
    }

    public static void setClickFollow(Context context, boolean isClickFollow) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(CLICK_FOLLOW_KEY, isClickFollow)
                .apply();
    }

    public static boolean isClickAutoTake(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CLICK_AUTO_TAKE_KEY, false);
    }

    public static void setClickAutoTake(Context context, boolean isClickAutoTake) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(CLICK_AUTO_TAKE_KEY, isClickAutoTake)
                .apply();
    }

}
