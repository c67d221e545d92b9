/*
 * Integer ids for binding variables and observable properties.
 * DataBinderMapper.convertBrIdToString reads names from a table indexed by these numbers, and _all
 * (0) is the id that stands for every property at once.
 */
package com.loopeer.android.apps.maidou;

/**
 * Variable and property ids of the data binding layouts, as the binding classes use them. Where two
 * names share an id in the bindings, both are kept.
 */
public class BR {
    public static final int _all = 0;
    public static final int user = 1;
    /**
     * settings shares 1 with user, so a change notified for either id reaches bindings that watch
     * the other, and the name lookup for 1 returns "user".
     */
    public static final int settings = 1;
    public static final int activity = 2;
    public static final int avatarUrl = 3;
    public static final int coverUrl = 3;
    public static final int cacheSize = 4;
    public static final int captcha = 5;
    public static final int message = 6;
    public static final int feed = 6;
    public static final int contact = 7;
    public static final int content = 8;
    /**
     * No field uses id 9; the ids jump from 8 to 10.
     */
    public static final int enable = 10;
    public static final int canSelect = 11;
    public static final int fansCount = 12;
    public static final int presenter = 13;
    public static final int clickHandler = 13;
    public static final int hasCaptchaNumber = 14;
    public static final int hasPhoneNumber = 15;
    public static final int name = 16;
    public static final int nickname = 17;
    public static final int phone = 18;
    public static final int phoneValidated = 19;
    public static final int product = 20;
    public static final int record = 21;
    public static final int selected = 22;
    public static final int mediaType = 23;
    public static final int replyText = 24;
    public static final int shareType = 25;
    public static final int visibilityFlag = 25;
    public static final int item = 26;
    public static final int viewModel = 27;
    public static final int account = 28;
    public static final int commitAction = 29;
    public static final int feedback = 30;
}
