/*
 * Shows a Fresco image whose measured height is derived from the width offered by the parent: the
 * width divided by 3 with integer division, then multiplied by 4.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class FourThreeSimpleDraweeView extends SimpleDraweeView {

    public FourThreeSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FourThreeSimpleDraweeView(Context context) {
        super(context);
    }

    public FourThreeSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FourThreeSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is used whatever the mode, so the width computed by super.onMeasure is
        // replaced.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer division happens first, so width 300 gives 400 but width 100 gives 33 * 4 = 132.
        int height = width / 3 * 4;
        setMeasuredDimension(width, height);
    }
}
