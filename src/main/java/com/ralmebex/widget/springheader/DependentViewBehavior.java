/*
 * Ties a view's vertical position to a RefreshHeader sibling inside a CoordinatorLayout.
 */
package com.ralmebex.widget.springheader;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

/**
 * Set on the content of a refresh container: the content moves down as far as the header is
 * pulled.
 */
public class DependentViewBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any RefreshHeader sibling counts, so the coordinator calls back each time the header
        // dispatches a change.
        return dependency instanceof RefreshHeader;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Translation equals the header's offset, so a header pulled 80px down puts the content
        // 80px lower.
        child.setTranslationY(((RefreshHeader) dependency).getOffset());
        return true;
    }
}
