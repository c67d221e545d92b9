/*
 * Paints the text with a radial gradient from a start color to a stop color, both read from XML
 * with the primary text color as fallback. The gradient is centered on the view's top-left corner,
 * and its radius is the diagonal of the padded content area. It is rebuilt on every global layout,
 * so it follows size changes.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.loopeer.android.apps.maidou.R;

public class RadialGradientTextView extends AppCompatTextView {

    private int startColor;
    private int endColor;

    public RadialGradientTextView(Context context) {
        this(context, null);
    }

    public RadialGradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadialGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RadialGradientTextView);
        startColor = typedArray.getColor(R.styleable.RadialGradientTextView_radialStartColor, getContext().getResources().getColor(R.color.text_color_primary));
        endColor = typedArray.getColor(R.styleable.RadialGradientTextView_radialStopColor, getContext().getResources().getColor(R.color.text_color_primary));
        typedArray.recycle();

        ViewTreeObserver vto = this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(() -> {
            // Content of 300 by 400 px gives a radius of 500; the center at (0, 0) is in the
            // view's own coordinates.
            float rectLength = (float)Math.sqrt( Math.pow(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),2) + Math.pow(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),2));
            // Before the first measure the size is zero, so no shader is set and the text draws
            // with its plain color.
            if (rectLength > 0) {
                // CLAMP keeps the stop color for every pixel farther away than the radius.
                RadialGradient radialGradient = new RadialGradient(0f,0f,rectLength, new int[]{startColor, endColor}, new float[]{0f, 1f},Shader.TileMode.CLAMP);
                getPaint().setShader(radialGradient);
            }
        });
    }
}
