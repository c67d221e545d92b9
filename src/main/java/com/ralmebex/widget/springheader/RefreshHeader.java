/*
 * Implements pull-to-refresh driven by nested scrolling inside a CoordinatorLayout. PullBehavior,
 * supplied by getBehavior, turns the content's downward overscroll at its top into pull and its
 * upward scroll into push-back, and calls release when scrolling stops. Every position change goes
 * through setOffset, which moves the header, reports progress to subclasses and notifies the
 * coordinator so dependents follow. mOffset and mAnimator are the shared state, and a manual pull
 * always cancels a running animation.
 */
package com.ralmebex.widget.springheader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh header, the first child of a CoordinatorLayout. It sits hidden above the content
 * and is pulled down by the content's nested scrolling; the content follows it through
 * DependentViewBehavior. Released past its own height it starts refreshing.
 */
public abstract class RefreshHeader extends FrameLayout implements CoordinatorLayout.AttachedBehavior {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    /**
     * Pulled distance in pixels, kept within 0 to twice the height by pull; the header's
     * translation is always derived from it.
     */
    private float mOffset;
    /**
     * Only one offset animation runs at a time, because starting one or pulling cancels the
     * previous one.
     */
    private ValueAnimator mAnimator;

    public RefreshHeader(Context context) {
        super(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Entering refresh parks the header at exactly its height, and leaving hides it at 0. The
     * listener is called only from release, never here.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        onRefreshStateChanged(refreshing);
        animateOffsetTo(refreshing ? getHeight() : 0);
    }

    /**
     * How far the header has come down, from 0 (hidden) to its height (fully shown) and beyond.
     */
    public float getOffset() {
        return mOffset;
    }

    /**
     * Subclasses show the pull progress, 0 hidden to 1 ready to refresh.
     */
    protected void onPull(float fraction) {
    }

    protected void onRefreshStateChanged(boolean refreshing) {
    }

    void pull(float dy) {
        if (mAnimator != null) mAnimator.cancel();
        // Clamped: with height 100 and offset 180, dy 50 stops at 200, and dy -250 stops at 0.
        setOffset(Math.max(0, Math.min(mOffset + dy, getHeight() * 2)));
    }

    void release() {
        // While refreshing, any pull snaps back to exactly the height.
        if (mRefreshing) {
            animateOffsetTo(getHeight());
        } else if (mOffset >= getHeight() && getHeight() > 0) {
            setRefreshing(true);
            if (mListener != null) mListener.onRefresh();
        } else {
            animateOffsetTo(0);
        }
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        // Translation is offset minus height. At offset 0 the header sits its full height above
        // its slot, and at offset equal to height it is in place.
        setTranslationY(offset - getHeight());
        // Zero height reports 0 and avoids dividing by zero; offset 150 with height 100 reports
        // 1.5.
        onPull(getHeight() == 0 ? 0 : offset / getHeight());
        ViewParent parent = getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the translation from the new height so the pulled distance stays the same.
        setTranslationY(mOffset - h);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new PullBehavior();
    }

    /**
     * Turns the content's unconsumed downward scroll at its top into a pull of the header.
     */
    static class PullBehavior extends CoordinatorLayout.Behavior<RefreshHeader> {

        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeader header,
                                           @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
            // Only touch-driven vertical scrolls pull the header. Non-touch scrolls such as flings
            // are ignored, and so is a disabled header.
            return header.isEnabled() && type == ViewCompat.TYPE_TOUCH
                    && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeader header,
                                      @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
            // Upward scroll first pushes a visible header back. With offset 30 and dy 50, 30 is
            // used and reported consumed, and 20 is left for the content.
            if (dy > 0 && header.getOffset() > 0 && !header.isRefreshing()) {
                float used = Math.min(dy, header.getOffset());
                header.pull(-used);
                consumed[1] = (int) used;
            }
        }

        @Override
        public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeader header,
                                   @NonNull View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed, int type) {
            // Negative unconsumed dy is downward overscroll at the content's top. Halving it makes
            // the header lag the finger, so 40px gives a 20px pull.
            if (dyUnconsumed < 0 && !header.isRefreshing()) {
                header.pull(-dyUnconsumed / 2f);
            }
        }

        @Override
        public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RefreshHeader header,
                                       @NonNull View target, int type) {
            // Runs at the end of every nested scroll, so each gesture ends in a refresh, a snap
            // back to the height, or a hide.
            header.release();
        }
    }
}
