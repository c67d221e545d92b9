/*
 * Keeps the one Application object in a static field when the process starts, so code without a
 * Context can reach the app context, its resources and the installed version. It then starts the
 * account, toast, image-loading and WeChat helpers once, in a fixed order.
 */
package com.loopeer.android.apps.maidou;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.FrescoConfigProvider;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.loopeer.android.apps.maidou.util.WeChatManager;
import com.ralmebex.Ralmebex;

public class MaiDouApp extends Application {

    /**
     * Set only in onCreate; before that, getAppContext returns null and the other two getters
     * throw NullPointerException.
     */
    private static MaiDouApp sInstance;

    private AppInfo appInfo;

    public static Context getAppContext() {
        return sInstance;
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    public static AppInfo getAppInfo() {
        return sInstance.appInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any helper starts, so an init below that reaches the static getters
        // finds this instance.
        sInstance = this;
        appInfo = new AppInfo(this);
        Ralmebex.init(this);
        AccountManager.init(this);
        ToastUtils.init(this);
        // Must run before any drawee view is inflated, which is why it sits in onCreate.
        Fresco.initialize(this, FrescoConfigProvider.getPipelineConfig(this));
        WeChatManager.register(this);
    }

    /**
     * The installed build of the app.
     */
    public static class AppInfo {
        public final String version;

        AppInfo(Context context) {
            String versionName;
            try {
                versionName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup leaves version empty rather than null.
                versionName = "";
            }
            version = versionName;
        }
    }
}
