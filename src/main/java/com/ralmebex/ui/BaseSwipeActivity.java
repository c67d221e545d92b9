/*
 * Activity base that adds swipe-back support by delegating to a SwipeBackActivityHelper created in
 * onCreate. The helper's layout is set up for dragging from the left edge with the gesture off, so
 * subclasses opt in through setSwipeBackEnable; onPostCreate and failed view lookups are forwarded
 * to the helper.
 */
package com.ralmebex.ui;

import android.os.Bundle;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.valvanor.UIPatternActivity;
import com.ralmebex.R;
import com.ralmebex.widget.swipebackwidget.SwipeBackActivityBase;
import com.ralmebex.widget.swipebackwidget.SwipeBackActivityHelper;
import com.ralmebex.widget.swipebackwidget.SwipeBackLayout;
import com.ralmebex.widget.swipebackwidget.Utils;

public class BaseSwipeActivity extends UIPatternActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHelper = new SwipeBackActivityHelper(this);
        // Configuration follows helper creation; getSwipeBackLayout dereferences mHelper, so it
        // and every method using it fail before onCreate.
        mHelper.onActivityCreate();
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        getSwipeBackLayout().setEdgeSize(getResources().getDimensionPixelSize(R.dimen.ralmebex_swip_back_edge_size));
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper is null until onCreate sets it, so lookups made earlier, including during
        // super.onCreate, skip the fallback.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
