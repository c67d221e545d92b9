/*
 * A JUnit rule that records every activity it builds and, after each test, takes every recorded
 * activity through pause, stop and destroy. Activities built any other way are not torn down.
 * controller exposes the controller for tests that need further lifecycle steps, and start returns
 * only the resumed activity.
 */
package com.loopeer.android.apps.maidou;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts activities for a test and destroys them after it, so none of them still listens to the
 * bus or takes an answer from the server in a later test.
 */
public class StartedActivities extends ExternalResource {

    private final List<ActivityController<?>> started = new ArrayList<>();

    public <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before it is handed back.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    @Override
    protected void after() {
        // Torn down in the order they were started.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }
}
