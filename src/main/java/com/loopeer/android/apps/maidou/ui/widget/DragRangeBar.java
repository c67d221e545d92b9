/*
 * Slider made of a DragColorBackground track and an ImageView thumb stacked in a FrameLayout. A
 * touch anywhere in the view moves the thumb by the horizontal distance from the touch-down point,
 * clamped to the track. The same fraction goes to the track and to the listener. position and
 * positionPercent record where the last gesture ended, and onMeasure resizes the track and places
 * the thumb again from positionPercent.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

public class DragRangeBar extends FrameLayout {

    private DragColorBackground background;
    private ImageView thumb;
    private OnDragListener dragListener;

    private int width;
    private int height;
    /**
     * Thumb side in px. The thumb's left edge ranges from 0 to width minus dragSize, which is also
     * the track's width.
     */
    private int dragSize;
    private int bgHeight;

    /**
     * Receives the fraction from 0 to 1 on every move, up and cancel event.
     */
    public interface OnDragListener {
        void onProgress(float percent);
    }

    public DragRangeBar(Context context) {
        this(context, null);
    }

    public DragRangeBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRangeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dragSize = MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.drag_range_bar_drag_size);
        bgHeight = MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.drag_range_bar_bg_height);
        background = new DragColorBackground(getContext());
        background.setProgress(0);
        thumb = new ImageView(getContext());
        thumb.setBackgroundResource(R.drawable.ic_drag_color_bar);
        // Added first, so the thumb, added second, draws on top.
        addView(background);
        addView(thumb, new LayoutParams(dragSize, dragSize));
    }

    /**
     * Thumb's left edge in px where the last gesture ended; each gesture moves relative to it.
     */
    int position = 0;
    /**
     * The same position as a fraction of the track, so a new measure can place the thumb again.
     */
    float positionPercent = 0;

    /**
     * X at touch-down and at the latest event, in this view's coordinates.
     */
    int downX;
    int moveX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only records where the gesture started, so the thumb does not jump to the touch
                // point.
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveX = (int) event.getX();
                // Relative move from the resting position, clamped to the track. For example,
                // position 100, a touch-down at 50 and a current x of 130 give 180; with width 500
                // and dragSize 40 the cap is 460, so the fraction is 180 / 460 ≈ 0.39.
                int x = position + moveX - downX;
                x = Math.max(0, x);
                x = Math.min(x, width - dragSize);
                background.setProgress((float) x / (width - dragSize));
                thumb.setX(x);
                if (dragListener != null) {
                    dragListener.onProgress((float) x / (width - dragSize));
                }
                // Moves only preview the position; up or cancel commits it, so the next gesture
                // starts where this one ended.
                if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    position = x;
                    positionPercent = (float) x / (width - dragSize);
                }
                break;
        }
        // Returns true for every event so this view keeps receiving the rest of the gesture after
        // the down event.
        return true;
    }

    public void setCurrentPosition(@FloatRange(from = 0, to = 1) float positionPercent) {
        // Uses the measured width, and onMeasure calls this again with the kept percent. For
        // example, width 500, dragSize 40 and 0.5 give 230. The percent is recomputed from that
        // whole number so the track matches the thumb.
        this.positionPercent = positionPercent;
        this.position = (int) ((width - dragSize) * positionPercent);
        float percent = this.position / (float) (width - dragSize);
        background.setProgress(percent);
        thumb.setX(position);
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();

        updateBackgroundLayout();
        // The track is resized first, then the thumb is placed again from the kept fraction.
        setCurrentPosition(positionPercent);
    }

    private void updateBackgroundLayout() {
        // addView gave the track FrameLayout params, so this cast holds.
        LayoutParams layoutParams = (LayoutParams) background.getLayoutParams();
        // The track is dragSize narrower than the view and centred, so its ends lie half a thumb
        // in from each edge, under the thumb's centre at both limits.
        layoutParams.width = width - dragSize;
        layoutParams.height = bgHeight;
        layoutParams.gravity = Gravity.CENTER;
        background.setLayoutParams(layoutParams);
    }
}
