/*
 * Chains two factories: the second is asked only when the first returns null, so the first wins
 * for any tag both can build. Nesting instances chains more than two.
 */
package com.gartatra;

import android.util.AttributeSet;
import android.view.View;

/**
 * Asks the first factory, then the second when the first gives no view.
 */
class CompositingViewFactory implements ViewFactory {
    private final ViewFactory first;
    private final ViewFactory second;

    public CompositingViewFactory(ViewFactory first, ViewFactory second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public View createView(View parent, String name, AttributeSet attrs) {
        View view = first.createView(parent, name, attrs);
        return view != null ? view : second.createView(parent, name, attrs);
    }
}
