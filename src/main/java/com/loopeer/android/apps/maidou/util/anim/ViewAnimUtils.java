/*
 * getLocation records a view's screen rectangle as a LocationInfo. revealFromLocation later turns
 * that rectangle into a circular reveal, centred on it, in another view. animateVisibility fades
 * views in or out, hiding them with GONE.
 */
package com.loopeer.android.apps.maidou.util.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Reveal and visibility animations, and the on-screen location of a view.
 */
public class ViewAnimUtils {

    public static LocationInfo getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new LocationInfo(location[0], location[1], view.getWidth(), view.getHeight());
    }

    /**
     * Grows (show) or shrinks the view as a circle centred on the location; without a location the
     * view is left as it is.
     */
    public static void revealFromLocation(View view, LocationInfo info, boolean show) {
        // A reveal can't start on a detached view, so nothing is done then.
        if (info == null || !view.isAttachedToWindow()) return;
        int[] origin = new int[2];
        view.getLocationOnScreen(origin);
        // Screen coordinates become view coordinates: a tapped view at left 100 with width 200,
        // over a view at x 0, gives centreX 200.
        int centerX = info.left + info.width / 2 - origin[0];
        int centerY = info.top + info.height / 2 - origin[1];
        // The radius reaches the farthest corner, so the circle covers the whole view: centre
        // (200, 300) in a 1080 x 1920 view gives hypot(880, 1620), about 1844.
        float radius = (float) Math.hypot(Math.max(centerX, view.getWidth() - centerX),
                Math.max(centerY, view.getHeight() - centerY));
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                show ? 0 : radius, show ? radius : 0);
        if (!show) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
        // Made visible first in both directions so the shrink is seen; the hide listener then sets
        // INVISIBLE.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }

    public static void animateVisibility(View view, boolean visible) {
        animateVisibility(view, visible, 300);
    }

    /**
     * Fades the view in or out; a view that is already so is left alone.
     */
    public static void animateVisibility(View view, boolean visible, long duration) {
        if (visible == (view.getVisibility() == View.VISIBLE)) return;
        view.animate().cancel();
        if (visible) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            // Clearing the listener drops a GONE listener that a fade-out may have left on the
            // view's animator.
            view.animate().alpha(1).setDuration(duration).setListener(null);
        } else {
            view.animate().alpha(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
