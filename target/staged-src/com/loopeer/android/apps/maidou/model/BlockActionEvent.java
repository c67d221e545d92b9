package com.loopeer.android.apps.maidou.model;

/**
 * Data-free signal. The shared INSTANCE is reused for each block action.
 */
public class BlockActionEvent {
    public static final BlockActionEvent INSTANCE = new BlockActionEvent();
}
