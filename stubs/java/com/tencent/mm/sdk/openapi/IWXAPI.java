/*
 * Stand-in for the WeChat SDK (sign-in and share service, not served here): the API handle.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
