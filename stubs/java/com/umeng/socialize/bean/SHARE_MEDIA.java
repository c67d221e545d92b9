/*
 * Stand-in for the Umeng social SDK (sign-in and share service, not served here): the platforms
 * the app signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN
}
