/*
 * An AppCompat text view that adds no behaviour of its own. It passes the three standard view
 * constructors through, so it can be inflated from XML with or without a default style attribute.
 */
package com.ralmebex.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView for layouts that give it android:foreground (drawn by View itself from API 23).
 */
public class ForegroundTextView extends AppCompatTextView {

    public ForegroundTextView(Context context) {
        super(context);
    }

    public ForegroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
