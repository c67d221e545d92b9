/*
 * A layout that writes activated on any View gets setActivated called with the expression's value
 * whenever it is rebound.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.BindingAdapter;
import android.view.View;

/**
 * Binds a view's activated state from a layout expression.
 */
public class ActivatedBindingAdapter {

    @BindingAdapter("activated")
    public static void bindActivated(View view, boolean activated) {
        view.setActivated(activated);
    }
}
