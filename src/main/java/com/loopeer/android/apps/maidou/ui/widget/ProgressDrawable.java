/*
 * Turns the drawable level set on it into a progress fraction for one listener. The drawing
 * methods are empty, and it reports itself transparent because it paints nothing.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Progress-bar image of a drawee: draws nothing, and tells its listener the load progress (0..1)
 * that the drawee hands it as the level (0..10000).
 */
public class ProgressDrawable extends Drawable {

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    private OnProgressListener listener;

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Level 5000 gives 0.5; with no listener the level is dropped.
        if (listener != null) listener.onProgress(level / 10000f);
        // Returns false because the look doesn't change with the level, so no redraw is needed.
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
