/*
 * Stand-in for the yezi OpenGL media library (a GL image view, not served here). It keeps the
 * bitmap and filter and paints the bitmap unfiltered when its surface is there.
 */
package com.yezi.openglmedia.view.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;

import com.yezi.openglmedia.filter.GlFilter;

public class ImageTextureView extends TextureView {

    private Bitmap bitmap;
    private GlFilter filter;

    public ImageTextureView(Context context) {
        super(context);
    }

    public ImageTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initSurface() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        draw();
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
        draw();
    }

    public void stopRender() {
    }

    public void release() {
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }

    private void draw() {
        if (bitmap == null) return;
        Canvas canvas = lockCanvas();
        if (canvas == null) return;
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        unlockCanvasAndPost(canvas);
    }
}
