package com.loopeer.android.apps.maidou.model;

/**
 * Data-free signal. Posting INSTANCE avoids a new object for each unfollow.
 */
public class UnfollowActionEvent {
    public static final UnfollowActionEvent INSTANCE = new UnfollowActionEvent();
}
