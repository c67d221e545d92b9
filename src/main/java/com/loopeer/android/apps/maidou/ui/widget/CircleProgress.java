/*
 * Spinner that draws a single arc that rotates while its length grows and shrinks. start
 * subscribes an RxJava interval that updates rotation and sweep on the main thread every 20 ms and
 * invalidates the view. onDraw draws the arc inside bounds computed in onMeasure. stop, which also
 * runs on detach, disposes the timer, hides the view and resets the angles, so the next start
 * begins from the same state.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.R;

import java.util.concurrent.TimeUnit;

public class CircleProgress extends View {
    /**
     * Sweep limits in degrees, between which the arc length oscillates.
     */
    private static final float SWEEP_MAX = 310f;
    private static final float SWEEP_MIN = 40f;
    // rotation speed
    private static final float ROTATION_STEP = 13f;
    // sweep changing speed
    private static final float SWEEP_DELTA = 10f;

    /**
     * Tick period, about 50 updates a second.
     */
    private static final long FRAME_INTERVAL_MS = 20;

    private Context context;

    private Paint paint;

    private RectF bounds;

    /**
     * Set by the onSubscribe callback in start, and disposed by stop or by the next start.
     */
    private Disposable subscription;

    // rotation and sweep angles
    private float rotation = 0;
    private float sweep = SWEEP_MAX;
    private boolean shrinking = true;
    private int size;

    private boolean running = false;
    /**
     * Half the stroke width, used to inset the arc bounds so the stroke's outer half stays inside
     * the view.
     */
    private float strokeInset;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        int strokeWidthAndHeight = DeviceScreenUtils.dp2px(1f, context);
        strokeInset = strokeWidthAndHeight / 2f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ContextCompat.getColor(context, R.color.text_color_primary));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidthAndHeight);
    }

    public void start() {
        setVisibility(View.VISIBLE);
        running = true;
        // A timer still running from an earlier start is disposed first.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Interval emits on the computation scheduler, and observeOn moves each tick to the main
        // thread, where onDraw reads the same angle fields and invalidate is called.
        Observable.interval(FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // advance rotation and sweep on each tick
                    rotation = (rotation + ROTATION_STEP) % 360f;
                    // The sweep shrinks from 310 down to 40 in 27 ticks, then grows back, and
                    // repeats.
                    if (shrinking) {
                        sweep -= SWEEP_DELTA;
                    } else {
                        sweep += SWEEP_DELTA;
                    }
                    // The direction flips when a limit is reached, so with 10-degree steps
                    // starting from 310 the sweep stays between 40 and 310.
                    if (sweep <= SWEEP_MIN) {
                        shrinking = false;
                    }
                    if (sweep >= SWEEP_MAX) {
                        shrinking = true;
                    }
                    invalidate();
                }, error -> {
                }, () -> {
                }, disposable -> subscription = disposable);
    }

    public void stop() {
        setVisibility(View.INVISIBLE);
        running = false;
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Reset so the next start begins at angle 0 with the full sweep, shrinking.
        rotation = 0;
        sweep = SWEEP_MAX;
        shrinking = true;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach disposes the timer, so ticks no longer invalidate a view that has
        // left the window.
        stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side is used so the arc stays circular in a non-square view, anchored at the
        // top-left; for example, 100 by 60 gives a 60 px square.
        size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        bounds = new RectF(strokeInset, strokeInset, size - strokeInset, size - strokeInset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles run clockwise from the 3 o'clock direction, and useCenter false draws only the
        // curve, not a pie wedge.
        canvas.drawArc(bounds, rotation, sweep, false, paint);
    }
}
