/*
 * Draws a pill-shaped track: an outline of two stroked half-circle caps joined by thin top and
 * bottom strips, plus a fill that grows from the left cap toward the right as progress goes from 0
 * to 1. onMeasure builds the strip gradients and all bounds from the measured size, then reapplies
 * the kept progress. setProgress moves the fill's right edge and rebuilds its gradient. Each cap
 * sits in a square as wide as the view is tall, so the shapes assume the view is wider than it is
 * tall.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

public class DragColorBackground extends View {

    private Context context;
    private Paint progressPaint;
    private Paint leftFillPaint;
    private Paint rightFillPaint;
    private Paint topPaint;
    private Paint bottomPaint;
    private Paint leftStrokePaint;
    private Paint rightStrokePaint;

    private RectF leftFillBounds;
    private RectF rightFillBounds;
    private RectF topBounds;
    private RectF bottomBounds;
    private RectF leftStrokeBounds;
    private RectF rightStrokeBounds;

    /**
     * Fraction from 0 to 1 last accepted by setProgress; progressX is its pixel position.
     */
    private float progress = 0;
    private float progressX;

    private int viewWidth;
    private int viewHeight;
    /**
     * Outline thickness in px; strokeRadius is half of it, the inset that keeps a centred stroke
     * inside the view.
     */
    private int strokeWidth;
    private float strokeRadius;
    private int startColor;
    private int endColor;

    public DragColorBackground(Context context) {
        this(context, null);
    }

    public DragColorBackground(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragColorBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        startColor = ContextCompat.getColor(context, R.color.text_color_maidou);
        endColor = ContextCompat.getColor(context, R.color.text_color_maidou);
        strokeWidth = MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.drag_range_bar_stroke_width);
        strokeRadius = (float) strokeWidth / 2;

        // startColor and endColor come from the same resource, so fills and strokes share one
        // color. The three white paints take their look from shaders set later.
        leftFillPaint = createPaint(Paint.Style.FILL, startColor);
        rightFillPaint = createPaint(Paint.Style.FILL, endColor);
        topPaint = createPaint(Paint.Style.FILL, Color.WHITE);
        bottomPaint = createPaint(Paint.Style.FILL, Color.WHITE);
        progressPaint = createPaint(Paint.Style.FILL, Color.WHITE);
        leftStrokePaint = createPaint(Paint.Style.STROKE, startColor);
        rightStrokePaint = createPaint(Paint.Style.STROKE, endColor);
    }

    private Paint createPaint(Paint.Style style, int color) {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(style);
        // Stroke width matters only for stroked paints, since fill paints ignore it.
        if (style == Paint.Style.STROKE) {
            paint.setStrokeWidth(strokeWidth);
        }
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        // The strip gradients start and end at the cap centres, x = height / 2 and width minus
        // height / 2, using integer division, so a height of 41 gives 20.
        viewWidth = getMeasuredWidth();
        //上下渲染渐变色
        topPaint.setShader(new LinearGradient(
                viewHeight / 2, 0, viewWidth - viewHeight / 2, strokeWidth,
                startColor, endColor, Shader.TileMode.CLAMP));
        bottomPaint.setShader(new LinearGradient(
                viewHeight / 2, viewHeight - strokeWidth, viewWidth - viewHeight / 2, viewHeight,
                startColor, endColor, Shader.TileMode.CLAMP));

        // The bounds must exist before setProgress runs, and progress is reapplied so progressX
        // follows the new width.
        initBounds();
        setProgress(progress);
    }

    private void initBounds() {
        // Fill squares are inset by the full stroke so they sit inside the outline, and stroke
        // squares by half the stroke so the line's outer edge meets the view edge. For example, a
        // height of 40 and a stroke of 4 give a left fill of 4 to 36 and a left stroke of 2 to 38.
        leftFillBounds = new RectF(strokeWidth, strokeWidth, viewHeight - strokeWidth, viewHeight - strokeWidth);
        rightFillBounds = new RectF(viewWidth - viewHeight + strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        leftStrokeBounds = new RectF(strokeRadius, strokeRadius, viewHeight - strokeRadius, viewHeight - strokeRadius);
        rightStrokeBounds = new RectF(viewWidth - viewHeight + strokeRadius, strokeRadius, viewWidth - strokeRadius, viewHeight - strokeRadius);
        // The strips span between the cap centres, one stroke thick, along the top and bottom
        // edges.
        topBounds = new RectF(viewHeight / 2, 0, viewWidth - viewHeight / 2, strokeWidth);
        bottomBounds = new RectF(viewHeight / 2, viewHeight - strokeWidth, viewWidth - viewHeight / 2, viewHeight);
    }

    public void setProgress(float progress) {
        // Out-of-range values are ignored and the previous progress is kept.
        if (progress < 0 || progress > 1) return;
        this.progress = progress;
        // Progress maps between the cap centres. For example, width 300, height 40 and progress
        // 0.5 give 20 + 260 × 0.5 = 150. It uses the last measured size, and onMeasure calls this
        // again for a new size.
        progressX = viewHeight / 2 + (viewWidth - viewHeight) * this.progress;
        // The gradient runs from the left cap centre to progressX, so the whole color range fits
        // within the filled part.
        progressPaint.setShader(new LinearGradient(
                viewHeight / 2, strokeWidth, progressX, viewHeight - strokeWidth,
                startColor, endColor, Shader.TileMode.CLAMP));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 90° (bottom) and sweeping 180° clockwise through the left draws the left
        // half-circle; starting at 270° (top) through the right draws the right half.
        canvas.drawArc(leftStrokeBounds, 90, 180, false, leftStrokePaint);
        canvas.drawArc(rightStrokeBounds, 270, 180, false, rightStrokePaint);
        canvas.drawRect(topBounds, topPaint);
        canvas.drawRect(bottomBounds, bottomPaint);

        // The right cap fills only at exactly 1, where progressX equals the right cap centre, so
        // the cap completes the filled shape.
        if (progress == 1)
            canvas.drawArc(rightFillBounds, 270, 180, false, rightFillPaint);

        // The left cap is always filled, so even at 0 the left end shows filled. The rectangle
        // then covers the span from the left cap centre to progressX, which has zero width at 0.
        canvas.drawArc(leftFillBounds, 90, 180, false, leftFillPaint);
        canvas.drawRect(viewHeight / 2, strokeWidth, progressX, viewHeight - strokeWidth, progressPaint);
    }
}
