package com.loopeer.android.apps.maidou.model;

/**
 * Data-free signal. The shared INSTANCE stands for every back action.
 */
public class BackActionEvent {
    public static final BackActionEvent INSTANCE = new BackActionEvent();
}
