/*
 * Stand-in for the WeChat SDK (sign-in and share service, not served here): it hands out a handle
 * that talks to no WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Ignores all three arguments, unlike the WeChat SDK, whose handle registers the app id
        // with WeChat.
        return id -> id != null;
    }
}
