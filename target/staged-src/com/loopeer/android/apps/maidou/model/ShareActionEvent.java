package com.loopeer.android.apps.maidou.model;

/**
 * Data-free signal. The shared INSTANCE is reused for every share request.
 */
public class ShareActionEvent {
    public static final ShareActionEvent INSTANCE = new ShareActionEvent();
}
