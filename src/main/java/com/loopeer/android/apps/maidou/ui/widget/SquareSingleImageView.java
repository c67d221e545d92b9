/*
 * Measures as SingleImageView does, then sets the height to the size of the width spec, as
 * SquareSimpleDraweeView does for drawees.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Image picker slot as tall as it is wide.
 */
public class SquareSingleImageView extends SingleImageView {

    public SquareSingleImageView(Context context) {
        super(context);
    }

    public SquareSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareSingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the base view still measures itself; only the final
        // dimensions are replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
