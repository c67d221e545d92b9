/*
 * Animates a view between a small source rectangle and its full laid-out place, as for opening and
 * closing an image viewer. getViewBounds captures a source view's screen rectangle.
 * animateViewTransition moves the target into a given container for the run, scales and shifts it
 * between the two rectangles while changing its corner rounding, then returns it to its original
 * parent, finishing the activity after a hide. The fade, hide and show helpers handle the
 * surrounding views.
 */
package com.loopeer.android.apps.maidou.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.maidou.util.DraweeRoundingUtils;
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils;

import java.util.List;

public class ViewTransitionHelper {

    public interface TransitionCallback {
        void onTransitionStart(boolean show);
        void onTransitionEnd(boolean show);
    }

    /**
     * Uses screen coordinates, so rectangles from views in different parents can be compared.
     */
    public static TransitionBounds getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int width = view.getWidth();
        int height = view.getHeight();
        return new TransitionBounds(location[0], location[1], width, height);
    }

    /**
     * view must be a SimpleDraweeView with a ViewGroup parent, startBounds should come from
     * getViewBounds on the source view, and callback must not be null.
     */
    public static void animateViewTransition(final boolean show,
            TransitionBounds startBounds, final View view,
            TransitionCallback callback, ViewGroup contentContainer) {
        // Scale that shrinks the full view to the source size: a 200-pixel source over a
        // 1000-pixel view gives 0.2.
        final float startScaleFinalX = (float) startBounds.width / view.getWidth();
        final float startScaleFinalY = (float) startBounds.height / view.getHeight();

        // Fall back to a square of the screen size when the view is shorter than it.
        TransitionBounds finalBounds = getViewBounds(view);
        int screenSize = DisplayUtils.getScreenWidth(view.getContext());
        // On a screen 1080 pixels wide, a view 900 pixels tall is treated as a 1080 by 1080 square
        // at the origin.
        if (finalBounds.height < screenSize) {
            finalBounds = new TransitionBounds(0, 0, screenSize, screenSize);
        }

        // Offset from the target centre to the source centre: a source centred at x 300 and a
        // target centred at 540 give -240.
        final float startTranslationX = startBounds.getCenterX() - finalBounds.getCenterX();
        final float startTranslationY = startBounds.getCenterY() - finalBounds.getCenterY();
        float finalTranslationX = 0;
        float finalTranslationY = 0;

        // Parent and layout params are kept so the end listener can return the view to index 0 of
        // its old parent.
        final ViewGroup contentParent = (ViewGroup) view.getParent();
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        contentParent.removeView(view);
        contentContainer.addView(view);

        float startScaleX;
        float endScaleX;
        float startScaleY;
        float endScaleY;
        float startTranslateX;
        float endTranslateX;
        float startTranslateY;
        float endTranslateY;
        float startRadius;
        float endRadius;
        if (show) {
            // Put an initial scale and translation on the view
            view.setScaleX(startScaleFinalX);
            view.setScaleY(startScaleFinalY);
            view.setTranslationX(startTranslationX);
            view.setTranslationY(startTranslationY);
            startScaleX = view.getScaleX();
            endScaleX = 1f;
            startScaleY = view.getScaleY();
            endScaleY = 1f;

            startTranslateX = startTranslationX;
            endTranslateX = finalTranslationX;
            startTranslateY = startTranslationY;
            endTranslateY = finalTranslationY;
            startRadius = view.getWidth() / 2f;
            endRadius = 0;
        } else {
            // Hide starts from the view's current scale and translation rather than resetting
            // them, and ends at the source rectangle, rounded.
            startScaleX = view.getScaleX();
            endScaleX = startScaleFinalX;
            startScaleY = view.getScaleY();
            endScaleY = startScaleFinalY;

            startTranslateX = view.getTranslationX();
            endTranslateX = startTranslationX;
            startTranslateY = view.getTranslationY();
            endTranslateY = startTranslationY;
            startRadius = 0;
            endRadius = view.getWidth() / 2f;
        }

        ObjectAnimator xScale = ObjectAnimator.ofFloat(view, View.SCALE_X, startScaleX, endScaleX);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(view, View.SCALE_Y, startScaleY, endScaleY);
        ObjectAnimator xTranslation = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startTranslateX, endTranslateX);
        ObjectAnimator yTranslation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startTranslateY, endTranslateY);

        ValueAnimator corner = ValueAnimator.ofFloat(startRadius, endRadius);
        corner.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Each frame sets the Drawee's corner rounding; the cast fails for a view that is not
            // a SimpleDraweeView.
            DraweeRoundingUtils.setRounding((SimpleDraweeView) view, value);
        });

        AnimatorSet set = new AnimatorSet();
        if (show) {
            set.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            set.setInterpolator(new AccelerateInterpolator());
        }
        set.setDuration(250);
        // All five animators run together for the 250 ms duration.
        set.play(xScale).with(yScale).with(xTranslation).with(yTranslation).with(corner);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                callback.onTransitionStart(show);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) view.getParent()).removeView(view);
                contentParent.addView(view, 0, layoutParams);
                if (!show) {
                    ((Activity) view.getContext()).finish();
                    ((Activity) view.getContext()).overridePendingTransition(0, 0);
                }
                callback.onTransitionEnd(show);
            }
        });
        set.start();
    }

    /**
     * INVISIBLE keeps each view's layout space, so the surrounding layout does not shift.
     */
    public static void hideViews(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(View.INVISIBLE);
        }
    }

    public static void fadeOutViews(final List<View> views) {
        // Fades every view from full to zero alpha over 100 ms, then marks them invisible; alpha
        // stays at 0 afterwards.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(100);
        final ObjectAnimator[] animators = new ObjectAnimator[views.size()];
        for (int i = 0; i < views.size(); i++) {
            animators[i] = ObjectAnimator.ofFloat(views.get(i), View.ALPHA, 1, 0);
        }
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideViews(views);
            }
        });
        set.start();
    }

    /**
     * Only visibility is changed here; alpha is left as it is.
     */
    public static void showViews(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(View.VISIBLE);
        }
    }
}
