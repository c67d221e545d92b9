/*
 * Paints everything in onDraw from the view's current size. A filled circle comes first in the
 * accent colour, then the eyes and mouth in the primary colour, using a round-capped stroke whose
 * width scales with the radius.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.loopeer.android.apps.maidou.R;

/**
 * The camera button: a solid round face with two eyes and a smile.
 */
public class SmileFaceView extends View {
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mouth = new RectF();

    public SmileFaceView(Context context) {
        this(context, null);
    }

    public SmileFaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        facePaint.setColor(ContextCompat.getColor(context, R.color.theme_accent));
        featurePaint.setColor(ContextCompat.getColor(context, R.color.theme_primary));
        featurePaint.setStyle(Paint.Style.STROKE);
        featurePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The face fits the shorter side: a 100 x 80 view gives centre (50, 40) and radius 40.
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, facePaint);
        // A stroke of r / 8 (5 for radius 40) with round caps makes each drawPoint a dot of that
        // diameter.
        featurePaint.setStrokeWidth(r / 8f);
        canvas.drawPoint(cx - r * 0.35f, cy - r * 0.2f, featurePaint);
        canvas.drawPoint(cx + r * 0.35f, cy - r * 0.2f, featurePaint);
        mouth.set(cx - r * 0.45f, cy - r * 0.3f, cx + r * 0.45f, cy + r * 0.5f);
        // Angles run clockwise from three o'clock, so the arc from 20 to 160 degrees is the lower
        // part of the oval, a smile.
        canvas.drawArc(mouth, 20f, 140f, false, featurePaint);
    }
}
