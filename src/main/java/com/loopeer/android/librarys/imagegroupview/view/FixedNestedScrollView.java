/*
 * Adds nothing to NestedScrollView: each constructor only passes its arguments through, and layout
 * inflation uses the two-argument one.
 */
package com.loopeer.android.librarys.imagegroupview.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The library's NestedScrollView, used where layouts and code name it.
 */
public class FixedNestedScrollView extends NestedScrollView {

    public FixedNestedScrollView(Context context) {
        super(context);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
