/*
 * Draws a circular progress ring with a diamond bitmap riding on the end of the arc and a percent
 * label centered inside. startAnimation drives a placeholder progress from 0 up to 0.8 over about
 * 1.2 seconds on an Rx timer, and setProgress accepts only values above 0.8, which stops the timer
 * and jumps to the given value. Ring geometry is computed in onMeasure and reused by
 * setActualProgress to place the diamond, so drawing depends on a measure pass having run first.
 * Detaching stops the timer and frees the bitmap; attaching decodes it again.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

import java.util.concurrent.TimeUnit;

public class NumberCircleProgress extends View {
    private static final long ANIMATION_DURATION_MS = 1500;
    private static final long FRAME_INTERVAL_MS = 30;
    /**
     * Ceiling for the timer-driven progress, and the value setProgress must exceed before it does
     * anything.
     */
    private static final float PROGRESS_LIMIT = 0.8f;

    private int viewWidth;
    private int viewHeight;
    private int circleSize;
    private float strokeHalf;
    private float textSize;
    private int pointRadius;
    /**
     * How far the diamond extends past the outer edge of the stroke; the ring is inset by this
     * much on every side so the diamond stays inside the view.
     */
    private int pointOffset;

    private float progress = 0f;
    private String progressText = "0%";

    private float arcRadius;
    private RectF arcBounds;
    private RectF pointBounds;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint dotPaint;

    private Bitmap diamondBitmap;

    /**
     * Keeps startAnimation from starting a second timer; stopAnimation clears it so a later start
     * works again.
     */
    private boolean animating = false;

    private Context context;

    /**
     * Handle to the running interval, captured in the onSubscribe callback so stopAnimation can
     * dispose it.
     */
    private Disposable disposable;

    public NumberCircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    public NumberCircleProgress(Context context) {
        this(context, null);
    }

    public NumberCircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        // Both widths read the same dimension, so the track and progress strokes are equally
        // thick.
        float trackWidth = MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.progress_stroke_width);
        float progressWidth = MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.progress_stroke_width);
        pointRadius = MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.progress_point_radius);
        pointOffset = (int) (pointRadius - (progressWidth / 2));
        textSize = MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.text_size_xlarge);

        strokeHalf = progressWidth / 2;

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.text_color_tertiary));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackWidth);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.number_circle_progress));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_color_primary));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(ContextCompat.getColor(context, R.color.number_circle_progress));

        diamondBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_diamond_progress);
    }

    public void startAnimation() {
        if (!animating) {
            animating = true;
            // Emits 0, 1, 2 and so on every 30 ms on a background scheduler; observeOn moves each
            // tick to the main thread before it touches view state.
            Observable.interval(0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        // Tick n maps to n * 30 / 1500, so tick 20 gives 0.4 and tick 40 gives
                        // 0.8; later ticks change nothing, but the interval keeps running until
                        // stopAnimation disposes it.
                        if (item * FRAME_INTERVAL_MS / (float) ANIMATION_DURATION_MS <= PROGRESS_LIMIT) {
                            setActualProgress(item * FRAME_INTERVAL_MS / (float) ANIMATION_DURATION_MS);
                        }
                    }, throwable -> {

                    }, () -> {

                    }, disposable -> {
                        this.disposable = disposable;
                    });

        }
    }

    private void stopAnimation() {
        animating = false;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

    }

    /**
     * Values at or below 0.8 are dropped and the timer keeps running; a larger value ends the
     * animation and is shown at once, clamped to 1.
     */
    public void setProgress(float progressTo) {
        if (progressTo > PROGRESS_LIMIT) {
            stopAnimation();
            setActualProgress(progressTo);
        }

    }

    private void setActualProgress(float progressTo) {
        progress = progressTo;
        // Clamps into [0, 1]; the label truncates rather than rounds, so 0.857 shows "85%".
        progress = Math.max(0, Math.min(1, progress));
        progressText = (int) (progress * 100) + "%";
        // The angle is progress * 360 - 90 degrees, so 0 sits at the top and 0.25 at the right.
        // circleSize / 2 + pointOffset is the ring center, and subtracting pointRadius makes pX,
        // pY the top-left corner of a square centered on the stroke line.
        float pY = (float) (circleSize / 2 - pointRadius + pointOffset + Math.sin(((progress * 360 - 90) / 180) * Math.PI) * arcRadius);
        float pX = (float) (circleSize / 2 - pointRadius + pointOffset + Math.cos(((progress * 360 - 90) / 180) * Math.PI) * arcRadius);
        pointBounds = new RectF(
                pX,
                pY,
                pX + pointRadius * 2,
                pY + pointRadius * 2
        );

        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach recycled the bitmap, so a reattached view decodes it again.
        if (diamondBitmap == null) {
            diamondBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_diamond_progress);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // clean up Rx
        stopAnimation();
        if (diamondBitmap != null) {
            diamondBitmap.recycle();
            diamondBitmap = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The ring fits the smaller side, less the diamond overhang on both sides.
        circleSize = Math.min(viewWidth, viewHeight) - pointOffset * 2;
        // Radius of the stroke's center line, so the stroke's outer edge lands on circleSize.
        arcRadius = circleSize / 2 - strokeHalf;

        arcBounds = new RectF(
                pointOffset + strokeHalf,
                pointOffset + strokeHalf,
                pointOffset + (circleSize - strokeHalf),
                pointOffset + (circleSize - strokeHalf));
        // Recomputes the diamond position for the new size at the current progress.
        setActualProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // Starts at 270 degrees, the top, and sweeps clockwise by 360 * progress, matching the
        // diamond's angle.
        canvas.drawArc(arcBounds, 270, 360 * progress, false, progressPaint);
        canvas.drawBitmap(diamondBitmap, null, pointBounds, null);
        // The baseline is lowered by half the text size to roughly center the digits vertically,
        // then raised 6 px.
        canvas.drawText(progressText, viewWidth / 2, (viewHeight + textSize) / 2 - 6, textPaint);
    }
}
