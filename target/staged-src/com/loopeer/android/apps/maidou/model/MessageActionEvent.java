package com.loopeer.android.apps.maidou.model;

/**
 * Data-free signal. One shared INSTANCE serves every message action.
 */
public class MessageActionEvent {
    public static final MessageActionEvent INSTANCE = new MessageActionEvent();
}
