/*
 * Frame layout that acts as a nested scrolling parent, turning vertical scroll that a child list
 * leaves unused into an elastic drag of the whole layout, and reporting a dismissal when the drag
 * is released far enough. Overscroll arrives through onNestedScroll and reversals during a drag
 * through onNestedPreScroll. Both feed applyDragOffset, which adds to the raw offset and maps it
 * to a damped translation and an optional scale. onStopNestedScroll then either notifies listeners
 * of dismissal or animates back and clears the drag state. The drag flags and dragOffset carry
 * state across these callbacks for one gesture.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.loopeer.android.apps.maidou.R;

import java.util.ArrayList;
import java.util.List;

public class ElasticDragDismissFrameLayout extends FrameLayout implements NestedScrollingParent {

    /**
     * Raw drag in px needed to dismiss. With this default the damped fraction rounds to 0, so the
     * layout does not move until a distance or fraction is set.
     */
    private float dragDismissDistance = Float.MAX_VALUE;
    /**
     * When positive, this fraction of the height becomes the dismiss distance in onSizeChanged; -1
     * leaves it unused.
     */
    private float dragDismissFraction = -1f;
    /**
     * Scale reached at full drag; scaleOnDrag is true only when it differs from 1.
     */
    private float dragDismissScale = 1f;
    private boolean scaleOnDrag = false;
    /**
     * Multiplier on the damped translation, set by the dragElasticity attribute.
     */
    private float dragFriction = 0.8f;
    private boolean canDrag = true;

    /**
     * Sum of raw dy for the current gesture: negative while dragging down, positive while dragging
     * up.
     */
    private float dragOffset;
    /**
     * At most one of these flags is true, chosen by the first nonzero dy of a gesture.
     */
    private boolean draggingDown = false;
    private boolean draggingUp = false;
    private List<DragListener> listeners;

    private final NestedScrollingParentHelper nestedScrollHelper;

    public ElasticDragDismissFrameLayout(Context context) {
        this(context, null);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        nestedScrollHelper = new NestedScrollingParentHelper(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        nestedScrollHelper = new NestedScrollingParentHelper(this);
    }

    protected void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.ElasticDragDismissFrameLayout, 0, 0);
        // A distance wins over the height fraction.
        if (array.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance)) {
            dragDismissDistance = array.getDimensionPixelSize(R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance, 0);
        } else if (array.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction)) {
            dragDismissFraction = array.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction, dragDismissFraction);
        }
        if (array.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissScale)) {
            dragDismissScale = array.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragDismissScale, dragDismissScale);
            // Any scale other than exactly 1 turns on scaling during the drag.
            scaleOnDrag = dragDismissScale != 1f;
        }
        if (array.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragElasticity)) {
            dragFriction = array.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragElasticity, dragFriction);
        }
        if (array.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragEnabled)) {
            canDrag = array.getBoolean(R.styleable.ElasticDragDismissFrameLayout_dragEnabled, true);
        }
        // recycle returns the TypedArray for reuse, so it must not be read after this.
        array.recycle();
    }

    /**
     * Takes effect at once, but a positive dismiss fraction overwrites it at the next size change.
     */
    public void setDragDismissDistance(float distance) {
        dragDismissDistance = distance;
    }

    public void setDragDismissScale(float scale) {
        this.dragDismissScale = scale;
        scaleOnDrag = dragDismissScale != 1f;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, and none while dragging is disabled.
        return canDrag && (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // currently not handling any flinging
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // currently not handling any flinging
        return false;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // if we're in a drag gesture and the user reverses direction, we take those events
        if (draggingDown && dy > 0 || draggingUp && dy < 0) {
            // Consuming dy keeps the child from scrolling until the drag is undone. For example,
            // while dragging down at offset -120, an upward dy of 30 brings the offset to -90.
            applyDragOffset(dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed) {
        // Only the part the child could not scroll reaches the drag, so the layout moves only once
        // the list hits its top or bottom; a dy of 0 changes nothing.
        applyDragOffset(dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        // The raw offset, not the damped translation, is compared with the distance. On dismissal
        // the transform and drag state are left as they are for listeners to act on.
        if (Math.abs(dragOffset) >= dragDismissDistance) {
            notifyDismissed();
        } else {
            // settle back to natural position
            animate().translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200L)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setListener(null)
                    .start();
            dragOffset = 0f;
            draggingUp = false;
            draggingDown = false;
            dispatchDragUpdate(0f, 0f, 0f, 0f);
        }
        // Lets the helper clear the axes it recorded when the scroll was accepted, which
        // getNestedScrollAxes reports.
        nestedScrollHelper.onStopNestedScroll(child);
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollHelper.getNestedScrollAxes();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (dragDismissFraction > 0f) {
            // For example, a height of 1600 and a fraction of 0.25 give a distance of 400 px.
            dragDismissDistance = h * dragDismissFraction;
        }
    }

    public void addDragListener(DragListener dragListener) {
        // The list is created on first add; removal with no list or an empty list does nothing.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(dragListener);
    }

    public void removeDragListener(DragListener dragListener) {
        if (listeners != null && listeners.size() > 0) {
            listeners.remove(dragListener);
        }
    }

    private void applyDragOffset(int dy) {
        if (dy != 0) {
            dragOffset += dy;
            // The pivot goes to the bottom when dragging down and to the top when dragging up, so
            // shrinking keeps that edge in place.
            if (dy < 0 && !draggingUp && !draggingDown) {
                // dragging down
                draggingDown = true;
                if (scaleOnDrag) {
                    setPivotY(getHeight());
                }
            } else if (dy > 0 && !draggingDown && !draggingUp) {
                draggingUp = true;
                if (scaleOnDrag) {
                    setPivotY(0f);
                }
            }

            // log10(1 + raw / distance) damps the drag. With distance 400 and friction 0.8, a raw
            // offset of 400 gives log10 2 ≈ 0.301 and a translation of about 96 px, while 3600
            // gives log10 10 = 1 and 320 px.
            float dragFraction = (float) Math.log10(1 + (Math.abs(dragOffset) / dragDismissDistance));
            float dragTo = dragFraction * dragDismissDistance * dragFriction;
            if (draggingUp) {
                // restore the sign
                dragTo *= -1f;
            }
            setTranslationY(dragTo);

            if (scaleOnDrag) {
                // For example, a dismiss scale of 0.9 and a fraction of 0.301 give 1 − 0.1 × 0.301
                // ≈ 0.97.
                final float scale = 1 - (1 - dragDismissScale) * dragFraction;
                setScaleX(scale);
                setScaleY(scale);
            }

            // if we've reversed direction and gone past the settle point then clear the flags to
            // allow the list to get the scroll events & reset any transforms
            if ((draggingDown && dragOffset >= 0)
                    || (draggingUp && dragOffset <= 0)) {
                dragOffset = dragFraction = dragTo = 0f;
                draggingDown = draggingUp = false;
                setTranslationY(0f);
                setScaleX(1f);
                setScaleY(1f);
            }
            // The third value is the raw offset over the dismiss distance, capped at 1; after a
            // reset every value passed is 0.
            dispatchDragUpdate(dragFraction, dragTo,
                    Math.min(1f, Math.abs(dragOffset) / dragDismissDistance), dragOffset);
        }
    }

    private void dispatchDragUpdate(float fraction, float dragTo, float percent,
            float offset) {
        if (listeners != null && !listeners.isEmpty()) {
            for (DragListener listener : listeners) {
                listener.onDragging(fraction, dragTo, percent, offset);
            }
        }
    }

    private void notifyDismissed() {
        if (listeners != null && !listeners.isEmpty()) {
            for (DragListener listener : listeners) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Both callbacks have empty bodies, so a subclass overrides only the ones it needs.
     */
    public static abstract class DragListener {
        /**
         * called whenever the drag offset of the ElasticDragDismissFrameLayout changes
         *
         * @param elasticOffset              the logarithmic drag fraction, 0 once the drag is reset
         * @param elasticOffsetPixels        the translation applied to the view
         * @param rawOffset                  the raw offset relative to the dismiss distance, at most 1
         * @param rawOffsetPixels            the raw pixels dragged for the current gesture
         */
        public void onDragging(float elasticOffset, float elasticOffsetPixels,
                float rawOffset, float rawOffsetPixels) {

        }

        /**
         * Called when a gesture ends with the raw offset at or past the dismiss distance.
         */
        public void onDismiss() {

        }
    }
}
