package com.loopeer.android.apps.maidou.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The progress-bar image of a drawee: a thin bar along the bottom. Fresco sets the level from 0 to
 * 10000 as the image loads, and the listener hears it as 0 to 1.
 */
public class ProgressDrawable extends Drawable {

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressListener onProgressListener;

    public ProgressDrawable() {
        paint.setColor(Color.WHITE);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    @Override
    protected boolean onLevelChange(int level) {
        if (onProgressListener != null) onProgressListener.onProgress(level / 10000f);
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        if (level <= 0 || level >= 10000) return;
        Rect bounds = getBounds();
        canvas.drawRect(bounds.left, bounds.bottom - 6, bounds.left + bounds.width() * level / 10000f,
                bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
