/*
 * Runs the two-step set-up of a SwipeBackLayout. The layout exists after onActivityCreate, but it
 * wraps the activity's content only after onPostCreate, once the content view has been set, so the
 * two calls must come in that order.
 */
package com.ralmebex.widget.swipebackwidget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Wraps an activity's content in a SwipeBackLayout: onActivityCreate in onCreate, onPostCreate in
 * onPostCreate.
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // A transparent window lets what lies behind show as the content slides away;
        // attachToActivity gives the content the theme background instead.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        // Must follow onActivityCreate, since mSwipeBackLayout is null until then.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // Returns null before onActivityCreate has run.
        return mSwipeBackLayout != null ? mSwipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
