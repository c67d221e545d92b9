package com.loopeer.android.apps.maidou.model;

/**
 * Carries no data, so the shared INSTANCE serves every post. The constructor stays public.
 */
public class FollowActionEvent {
    public static final FollowActionEvent INSTANCE = new FollowActionEvent();
}
