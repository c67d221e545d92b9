/*
 * Creates the WeChat SDK API object with signature checking on, registers the app id with it and
 * keeps it in a static field. getApi returns null until register has run.
 */
package com.loopeer.android.apps.maidou.util;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatManager {
    private static IWXAPI api;
    public static void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static IWXAPI getApi() {
        return api;
    }
}
