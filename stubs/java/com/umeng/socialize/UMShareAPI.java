/*
 * Stand-in for the Umeng social SDK (sign-in and share service, not served here). It signs in on
 * this device alone: each platform answers with a local identity (its uid, unionid, name and
 * avatar), delivered on the main thread as the SDK's callback would be.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String id = "local-" + platform.name().toLowerCase();
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("unionid", id);
        data.put("name", platform.name() + " user");
        data.put("iconurl", "");
        handler.post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    /**
     * Empty here. In the Umeng SDK this forwards the platform's sign-in result to the pending
     * listener, but this stub has already answered in getPlatformInfo.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
