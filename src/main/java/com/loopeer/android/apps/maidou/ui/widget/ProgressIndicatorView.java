/*
 * Draws three filled squares in a row, centered in the view, each pulsing from full size to half
 * and back every second, with the center, left and right squares starting 0, 300 and 600 ms apart.
 * The animators are created and started on the first layout pass; attach and detach then start or
 * cancel them through setAnimationStatus. Measurement defaults to a 45 dp square, within what the
 * parent allows. All five colors come from the same theme accent resource.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgressIndicatorView extends View {
    public static final int BASE_SIZE_DP = 45;
    public static final int SPACING_DP = 4;
    /**
     * Set from the screen density each time a view is constructed; being static, it is shared by
     * all instances.
     */
    public static  float displayDensity;

    int accentColor;
    int fillColor;

    int leftColor;
    int centerColor;
    int rightColor;

    Paint paint;
    /**
     * Scale factors written by the animators' update listeners and read in onDraw; they stay 0
     * until the first update, so nothing shows before the animators run.
     */
    float centerScale;
    float leftScale;
    float rightScale;


    private List<Animator> animators;
    /**
     * Set on the first layout so the animators are created once per instance.
     */
    private boolean started;

    public enum AnimationStatus {
        START,
        END,
        CANCEL
    }

    public ProgressIndicatorView(Context context) {
        this(context, null);
    }

    public ProgressIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        accentColor = ContextCompat.getColor(getContext(), R.color.theme_accent);
        fillColor = ContextCompat.getColor(getContext(), R.color.theme_accent);
        leftColor = ContextCompat.getColor(getContext(), R.color.theme_accent);
        centerColor = ContextCompat.getColor(getContext(), R.color.theme_accent);
        rightColor = ContextCompat.getColor(getContext(), R.color.theme_accent);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        displayDensity = DisplayUtils.getScreenDensity(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the list is still null and nothing happens; after a detach this
        // restarts the cancelled animators, whose update listeners remain because
        // removeAllListeners does not remove update listeners.
        setAnimationStatus(AnimationStatus.START);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAnimationStatus(AnimationStatus.CANCEL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureDimension(dpToPx(BASE_SIZE_DP),widthMeasureSpec),
                measureDimension(dpToPx(BASE_SIZE_DP),heightMeasureSpec));
    }

    private int dpToPx(int dp) {
        // The product is cast to int, so at density 2.625, 45 dp gives 118 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    private int measureDimension(int size, int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        int retSize;

        // AT_MOST caps the 45 dp default by the parent's limit, EXACTLY takes the parent's size,
        // and UNSPECIFIED gets the default; for example 118 px under AT_MOST 100 gives 100.
        switch (mode) {
            case MeasureSpec.AT_MOST:
                retSize = Math.min(size, measureSize);
                break;
            case MeasureSpec.EXACTLY:
                retSize = measureSize;
                break;
            default:
                retSize = size;
        }

        return retSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (! started) {
            started = true;
            // createAnimators starts them itself, so the first layout begins the pulse.
            initAnimators();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewCenterX = getWidth()/2;
        float viewCenterY = getHeight()/2;

        // Integer division happens before the float conversion: height 118 gives 14. rectWidth and
        // baseHeight are equal, so rectHeight works out to baseHeight and each shape is a square
        // of side 2 * (height / 8) before scaling.
        float rectWidth = getHeight()/8;
        float baseHeight = getHeight()/8;

        float rectHeight = Math.max(baseHeight / 8, baseHeight * baseHeight / rectWidth);

        paint.setColor(accentColor);

        //draw center
        canvas.save();
        canvas.translate(viewCenterX, viewCenterY);
        // Translating first makes the scale act around the square's own center.
        canvas.scale(centerScale, centerScale);
        paint.setColor(centerColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(-rectWidth,-rectHeight,rectWidth,rectHeight,paint);
        canvas.restore();

        canvas.save();
        // Offset by one full square width plus SPACING_DP, which goes in as raw pixels; at height
        // 118 the side squares sit 32 px left and right of center.
        canvas.translate(viewCenterX - rectWidth*2 - SPACING_DP,viewCenterY);
        canvas.scale(leftScale, leftScale);
        paint.setColor(leftColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(-rectWidth,-rectHeight,rectWidth,rectHeight,paint);
        canvas.restore();

        canvas.save();
        canvas.translate(viewCenterX + rectWidth*2 + SPACING_DP,viewCenterY);
        canvas.scale(rightScale, rightScale);
        paint.setColor(rightColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(-rectWidth,-rectHeight,rectWidth,rectHeight,paint);
        canvas.restore();
    }

    public void initAnimators() {
        this.animators = createAnimators();
    }

    /**
     * After clearing, START and CANCEL find an empty list, and since started stays true, onLayout
     * does not create new ones; only a direct initAnimators call does.
     */
    public void stopAnimators() {
        if (animators != null) {
            setAnimationStatus(AnimationStatus.CANCEL);
            animators.clear();
        }
    }

    /**
     * START starts only stopped animators, END jumps running ones to their end values, and CANCEL
     * stops each one whatever its state and drops its listeners. With a null list the call has no
     * effect.
     */
    public void setAnimationStatus(AnimationStatus status) {
        if (animators != null) {
            for (int i = 0, size = animators.size(); i < size; i++) {
                Animator animator = animators.get(i);
                boolean isRunning = animator.isRunning();
                switch (status) {
                    case START:
                        if (! isRunning) {
                            animator.start();
                        }
                        break;
                    case END:
                        if (isRunning) {
                            animator.end();
                        }
                        break;
                    case CANCEL:
                        animator.cancel();
                        animator.removeAllListeners();
                        break;
                }
            }
        }
    }

    public List<Animator> createAnimators() {
        ValueAnimator anim1 = ValueAnimator.ofFloat(1f,0.5f,1f);
        anim1.setDuration(1000);
        // With INFINITE repeat in the default restart mode, each cycle runs 1 to 0.5 to 1 again.
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                centerScale = (float) animation.getAnimatedValue();
                // Schedules a redraw for each animation frame.
                postInvalidate();
            }
        });
        anim1.start();

        ValueAnimator anim2 = ValueAnimator.ofFloat(1f,0.5f,1f);
        anim2.setDuration(1000);
        // The start delay applies only to the first start, not to repeats, so the 300 ms offset
        // holds on every cycle.
        anim2.setStartDelay(300);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        anim2.start();

        ValueAnimator anim3 = ValueAnimator.ofFloat(1f,0.5f,1f);
        anim3.setDuration(1000);
        anim3.setStartDelay(600);
        anim3.setRepeatCount(ValueAnimator.INFINITE);
        anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        anim3.start();

        List<Animator> animators = new ArrayList<Animator>();
        animators.add(anim1);
        animators.add(anim2);
        animators.add(anim3);
        return animators;
    }


}
