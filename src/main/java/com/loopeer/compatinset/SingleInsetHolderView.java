/*
 * Listens for window insets, keeps the top inset, and measures itself to that height at the width
 * the parent allows.
 */
package com.loopeer.compatinset;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view as tall as the status bar inset the window hands it, so content below it starts
 * under the status bar.
 */
public class SingleInsetHolderView extends View {
    private int insetTop;

    public SingleInsetHolderView(Context context) {
        this(context, null);
    }

    public SingleInsetHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleInsetHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Requests layout only when the top inset changes, and returns the insets unconsumed so
        // other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            if (insetTop != insets.getSystemWindowInsetTop()) {
                insetTop = insets.getSystemWindowInsetTop();
                requestLayout();
            }
            return insets;
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores heightMeasureSpec; it is 0 until insets arrive.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), insetTop);
    }
}
