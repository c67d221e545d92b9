/*
 * Contract for building a view from a layout tag name, its parent and its attributes.
 */
package com.gartatra;

import android.util.AttributeSet;
import android.view.View;

/**
 * Creates the view for a layout tag, or returns null to leave it to the next factory.
 */
interface ViewFactory {
    View createView(View parent, String name, AttributeSet attrs);
}
