package com.loopeer.android.apps.maidou.model;

/**
 * Data-free signal. One shared INSTANCE is reused for each report action.
 */
public class ReportActionEvent {
    public static final ReportActionEvent INSTANCE = new ReportActionEvent();
}
