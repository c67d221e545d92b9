package com.loopeer.android.apps.maidou.model;

/**
 * Data-free signal. One shared INSTANCE is posted for every load-more request.
 */
public class LoadMoreActionEvent {
    public static final LoadMoreActionEvent INSTANCE = new LoadMoreActionEvent();
}
