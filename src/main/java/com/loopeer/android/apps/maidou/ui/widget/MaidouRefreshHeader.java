/*
 * Adds a centred RefreshIndicatorView, sized from its DEFAULT_SIZE in dp, to the header and drives
 * it from the header's callbacks. Pull fractions set its progress, and changes in the refresh
 * state start or stop it.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ralmebex.utilities.DeviceScreenUtils;
import com.ralmebex.widget.springheader.RefreshHeader;

/**
 * The pull-to-refresh header of the lists: the bars of a RefreshIndicatorView grow as the list is
 * pulled and bounce while it refreshes.
 */
public class MaidouRefreshHeader extends RefreshHeader {

    private final RefreshIndicatorView indicatorView;

    public MaidouRefreshHeader(Context context) {
        this(context, null);
    }

    public MaidouRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorView = new RefreshIndicatorView(context);
        int size = DeviceScreenUtils.dp2px(RefreshIndicatorView.DEFAULT_SIZE, context);
        addView(indicatorView, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    protected void onPull(float fraction) {
        // Fractions past 1 are capped at full progress; pulls are ignored while refreshing so the
        // running animation isn't overwritten.
        if (!isRefreshing()) indicatorView.setProgress(Math.min(1f, fraction));
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        if (refreshing) {
            indicatorView.start();
        } else {
            indicatorView.stop();
        }
    }
}
