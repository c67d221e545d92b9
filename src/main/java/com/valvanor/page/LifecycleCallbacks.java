/*
 * Lists the lifecycle points, from create to destroy, at which a presenter gets control.
 */
package com.valvanor.page;

/**
 * What a host forwards to its presenter.
 */
public interface LifecycleCallbacks {

    void onCreate();

    void onInitialLoad();

    void onPause();

    void onResume();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
