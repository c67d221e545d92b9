/*
 * Horizontal progress bar that fills from the left with a linear gradient, optionally crossed by a
 * thin white stripe at a fixed fraction of the width. setProgress stores the fraction and rebuilds
 * the shader for the filled width. onMeasure feeds the kept fraction back in, so the fill follows
 * size changes. Both gradient ends come from the same color resource, so the fill shows as one
 * color.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

public class ColorRangeBar extends View {
    private Context context;

    private Paint gradientPaint;
    private Paint whitePaint;

    private int startColor;

    private int endColor;

    private float progressWidth;

    /**
     * Fraction from 0 to 1 last accepted by setProgress, kept so onMeasure can recompute
     * progressWidth.
     */
    private float progress;

    private int width;

    private int height;

    private float whitePointWidth;

    /**
     * Fraction of the full width at which the stripe's left edge sits.
     */
    private float whitePointPosition = 0.3f;

    private boolean whitePointVisible = false;

    public ColorRangeBar(Context context) {
        this(context, null);
    }

    public ColorRangeBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorRangeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        gradientPaint = new Paint();
        gradientPaint.setDither(true);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        whitePaint = new Paint();
        whitePaint.setDither(true);
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        startColor = ContextCompat.getColor(context, R.color.theme_accent);
        endColor = ContextCompat.getColor(context, R.color.theme_accent);
    }

    public void reset() {
        setProgress(0);
    }

    public void showWhitePoint() {
        whitePointVisible = true;
        // The stripe width is read only here, so it stays 0 until this is called; the stripe shows
        // on the next draw.
        whitePointWidth = MaiDouApp.getAppResources().getDimensionPixelSize(R.dimen.color_range_bar_white_width);
    }

    /**
     * Not range-checked, unlike setProgress; the stripe's left edge is drawn at width times
     * percent.
     */
    public void setWhitePointPosition(float percent) {
        whitePointPosition = percent;
    }

    /**
     * @param percent of progress
     */
    public void setProgress(float percent) {
        // Out-of-range values are ignored and leave the previous progress in place; 0 and 1 are
        // accepted.
        if (percent < 0 || percent > 1) return;
        // width is 0 until measured, and onMeasure recomputes this from the kept percent. For
        // example, width 400 and 0.25 give 100 px.
        progress = percent;
        progressWidth = width * percent;
        // The gradient runs diagonally across only the filled rectangle, so the full color range
        // always fits the fill, whatever the progress.
        gradientPaint.setShader(new LinearGradient(0, 0, progressWidth, height, startColor,
                endColor, Shader.TileMode.CLAMP));
        // postInvalidate may be called from any thread, so setProgress can run off the main
        // thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // Reapplies the kept fraction now that width and height are known.
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, progressWidth, height, gradientPaint);
        // The stripe is drawn at its fixed position once any progress exists, whether or not the
        // fill reaches it.
        if (whitePointVisible && progressWidth > 0) {
            canvas.drawRect(width * whitePointPosition, 0,
                    width * whitePointPosition + whitePointWidth, height, whitePaint);
        }
    }
}
