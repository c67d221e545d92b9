package com.loopeer.android.apps.maidou;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.ralmebex.Ralmebex;

public class MaiDouApp extends Application {

    private static MaiDouApp sInstance;

    public static Context getAppContext() {
        return sInstance;
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Ralmebex.init(this);
    }
}
