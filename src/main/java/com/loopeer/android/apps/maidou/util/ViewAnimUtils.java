/*
 * Plays a short press-bounce on a view: X and Y scale shrink to 70% and return to full size
 * together over 500 ms, slowing toward the end and leaving the scale at 1.
 */
package com.loopeer.android.apps.maidou.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimUtils {
    public static void bounceView(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.7f, 1F);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.7f, 1F);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(anim1).with(anim2);
        animatorSet.start();
    }
}
