/*
 * A single no-argument callback, so a listener receives no detail about the pull.
 */
package com.gartatra.refresher;

/**
 * Told when the user pulls to refresh.
 */
public interface RefreshListener {
    void onRefresh();
}
