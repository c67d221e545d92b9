/*
 * Shows pull progress by fading in a centered ProgressBar, and spins it only while refreshing.
 */
package com.ralmebex.widget.springheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * The default header: a progress circle that turns while refreshing.
 */
public class SimpleRefreshHeader extends RefreshHeader {

    private ProgressBar mProgressBar;

    public SimpleRefreshHeader(Context context) {
        this(context, null);
    }

    public SimpleRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        // Starts determinate, so it stays still while it is only being pulled.
        mProgressBar.setIndeterminate(false);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onPull(float fraction) {
        // Opacity follows the pull fraction and is capped at 1 past the height: 0.5 at half
        // height, 1 at 1.5.
        mProgressBar.setAlpha(Math.min(1f, fraction));
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        // Switching back to determinate stops the spin when refreshing ends.
        mProgressBar.setIndeterminate(refreshing);
    }
}
