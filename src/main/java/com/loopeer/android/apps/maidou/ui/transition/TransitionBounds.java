/*
 * Immutable screen rectangle with float centre helpers.
 */
package com.loopeer.android.apps.maidou.ui.transition;

/**
 * A view's rectangle on screen: its left and top corner and its size.
 */
public class TransitionBounds {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public TransitionBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public float getCenterX() {
        // Float division keeps half pixels: left 10 and width 101 give 60.5.
        return left + width / 2f;
    }

    public float getCenterY() {
        return top + height / 2f;
    }
}
