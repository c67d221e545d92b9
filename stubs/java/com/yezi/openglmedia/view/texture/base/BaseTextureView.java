/*
 * Stand-in for the OpenGL media library's base texture view (a renderer this machine can't run):
 * a plain TextureView that draws nothing, with the capture callback of the camera view.
 */
package com.yezi.openglmedia.view.texture.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class BaseTextureView extends TextureView {

    /** Called on the main thread once a photo has been written. */
    public interface OnCaptureListener {
        void onCaptured();
    }

    public BaseTextureView(Context context) {
        super(context);
    }

    public BaseTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
