/*
 * Builds an ImageView with FrameLayout parameters from the constructor's size, margins and
 * gravity. start adds it to the container and runs an endless scale pulse on it. hide and show
 * pause and resume the guide, and dismiss removes it for good by setting a flag that show checks.
 */
package com.loopeer.android.apps.maidou.util;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A guide picture laid over a container, pulsing to point the user at an action.
 */
public class GuideAnimation {

    private final ViewGroup container;
    private final ImageView guideView;
    private boolean dismissed;

    public GuideAnimation(ViewGroup container, @DrawableRes int drawableRes, int width, int height,
                          int marginBottom, int marginTop, int gravity) {
        this.container = container;
        guideView = new ImageView(container.getContext());
        guideView.setImageResource(drawableRes);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.bottomMargin = marginBottom;
        params.topMargin = marginTop;
        guideView.setLayoutParams(params);
    }

    /** Adds the guide to the container and starts pulsing. */
    public void start() {
        // Added only once, since adding a view that already has a parent throws.
        if (guideView.getParent() == null) {
            container.addView(guideView);
        }
        guideView.setVisibility(View.VISIBLE);
        // Shrinks to 85 percent about its centre over 600 ms and then back, repeating forever, so
        // one full pulse takes 1.2 s.
        ScaleAnimation pulse = new ScaleAnimation(1f, 0.85f, 1f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        guideView.startAnimation(pulse);
    }

    /** Shows the guide again after hide(); a dismissed guide stays gone. */
    public void show() {
        if (!dismissed) {
            start();
        }
    }

    public void hide() {
        // The animation is cleared as well, so a hidden guide isn't left animating.
        guideView.clearAnimation();
        guideView.setVisibility(View.GONE);
    }

    /** Stops the guide and takes it off the container. */
    public void dismiss() {
        dismissed = true;
        guideView.clearAnimation();
        container.removeView(guideView);
    }
}
