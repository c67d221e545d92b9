/*
 * Hands each layout tag to the AppCompatDelegate, passing the held activity as the context. As a
 * ViewFactory it can be placed first or second in a CompositingViewFactory chain.
 */
package com.gartatra;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;

/**
 * Creates views as AppCompat would, e.g. an AppCompatTextView for a TextView tag.
 */
class AppCompatViewFactory implements ViewFactory {
    private final AppCompatDelegate delegate;
    private final AppCompatActivity activity;

    public AppCompatViewFactory(AppCompatDelegate delegate, AppCompatActivity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public View createView(View parent, String name, AttributeSet attrs) {
        return delegate.createView(parent, name, activity, attrs);
    }
}
