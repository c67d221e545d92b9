/*
 * Moves an activity's window content into itself and lets a ViewDragHelper drag that content
 * horizontally. Touches reach the helper only while the gesture is enabled. DragCallback captures
 * the content only from the left edge, records its left in mContentLeft, and on release settles it
 * at 0 or at the full width. computeScroll keeps that settle running, and reaching the full width
 * finishes the activity with no transition. attachToActivity must run before any drag, because
 * mContentView is null until then.
 */
package com.ralmebex.widget.swipebackwidget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

/**
 * Holds an activity's content and lets it be dragged off to the right from the left edge; let go
 * past a third of the width, the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * A slow release finishes only when the content's left is past width/3. On a 1080px width,
     * left 361 slides out and left 360 slides back.
     */
    private static final float FINISH_THRESHOLD = 1 / 3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Last dragged left, reapplied in onLayout so that a relayout doesn't snap the content back to
     * 0.
     */
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /**
     * Takes one of ViewDragHelper's EDGE_* flags (1 = left).
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * Writes ViewDragHelper's private edge size by reflection. If the field can't be reached, the
     * helper keeps its own default.
     */
    public void setEdgeSize(int size) {
        try {
            Field field = ViewDragHelper.class.getDeclaredField("mEdgeSize");
            field.setAccessible(true);
            field.setInt(mDragHelper, size);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void scrollToFinishActivity() {
        // Slides the content to the full width, where onViewPositionChanged finishes the activity;
        // invalidate starts computeScroll.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the whole window content.
        View decorChild = decor.getChildAt(0);
        // The window itself was made transparent, so the content takes over its background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        decorChild.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        // A view can have only one parent, so the content leaves the decor before joining this
        // layout, and this layout then takes its place in the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled nothing is intercepted, so the children get every event.
        return mEnable && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) return super.onTouchEvent(event);
        // Every event is consumed while enabled, so the helper sees the whole gesture.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null) {
            // offsetLeftAndRight moves by a delta, hence the difference from the left that layout
            // just set.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle, and re-posting stops once the helper reports that it is
        // done.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Captures only the content view, and only when the touch began at the left edge.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper recognise horizontal drags.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the width, so it never moves left of its resting
            // place.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // isFinishing stops repeated callbacks at the full width from finishing twice. The
            // zero transition drops the close animation, since the content has already slid away.
            if (left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling finishes, whatever the distance. With xvel 0 and left 200 on a
            // 1080px width, the content returns to 0.
            int left = xvel > 0 || releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD ? getWidth() : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
