/*
 * Stand-in for the yezi OpenGL media library (a GL video player, not served here). It decodes
 * nothing: it keeps the clip path, filter and play state, paints a plain placeholder when its
 * surface is there, and reports the first drawn frame when playback starts on an existing file.
 */
package com.yezi.openglmedia.view.texture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;

import com.yezi.openglmedia.filter.GlFilter;

import java.io.File;

public class VideoTextureView extends TextureView {

    public interface OnDrawFrameListener {
        void onDrawFrame();
    }

    private OnDrawFrameListener drawFrameListener;
    private GlFilter filter;
    private String playUrl;
    private boolean loopPlay;
    private boolean playing;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawFrameListener(OnDrawFrameListener listener) {
        drawFrameListener = listener;
    }

    public void initSurface() {
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public void prepare() {
        drawFrame();
    }

    public void startPlay() {
        playing = drawFrame();
    }

    public void pausePlay() {
        playing = false;
    }

    public void resumePlay() {
        playing = playUrl != null;
    }

    public void stopRender() {
        playing = false;
    }

    public void release() {
        playUrl = null;
    }

    private boolean drawFrame() {
        if (playUrl == null || !new File(playUrl).exists()) return false;
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.DKGRAY);
            unlockCanvasAndPost(canvas);
        }
        if (drawFrameListener != null) drawFrameListener.onDrawFrame();
        return true;
    }
}
