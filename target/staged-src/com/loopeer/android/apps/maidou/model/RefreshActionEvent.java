package com.loopeer.android.apps.maidou.model;

/**
 * Data-free signal. The single INSTANCE can be posted repeatedly without allocation.
 */
public class RefreshActionEvent {
    public static final RefreshActionEvent INSTANCE = new RefreshActionEvent();
}
