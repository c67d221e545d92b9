/*
 * Draws three horizontal bars side by side in the middle of the view and animates their size.
 * While the user drags, setProgress turns a progress value into a scale for each bar, so the bars
 * appear left, then centre, then right; values past 1 stretch them wider and thinner. After
 * start(), three endless ValueAnimators pulse each bar's scale between 1 and 0.5, each on its own
 * delay. Each update writes a scale field and asks for a redraw, and onDraw reads those fields.
 * Attaching to a window restarts any existing animators, and detaching cancels them.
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

public class RefreshIndicatorView extends View {

    /**
     * Gap between neighbouring bars, used by onDraw in raw pixels without any dp conversion.
     */
    public static final int DOT_SPACING = 4;
    /**
     * Preferred width and height in dp, turned into pixels by dpToPx when onMeasure is not given
     * an exact size.
     */
    public static final int DEFAULT_SIZE = 45;
    /**
     * Null until start() or initAnimators() runs; after stop() it is an empty list rather than
     * null.
     */
    private List<Animator> animators;
    Paint paint;
    /**
     * Bar-size multiplier read by onDraw; it is 0 until setProgress is first called, and
     * setProgress never stores less than 1.
     */
    float progress;
    public static float screenWidth;
    /**
     * Per-bar scale factors applied around each bar's centre. Both setProgress and the animators'
     * update listeners write them, so whichever ran last decides what is drawn.
     */
    float scaleLeft;
    float scaleCenter;
    float scaleRight;
    /**
     * All five colours come from the same theme_accent resource in initView.
     */
    int colorLeft;
    int colorCenter;
    int colorRight;
    private boolean laidOut;
    int colorNormal;
    int colorBackground;

    //设置动画的状态
    public enum AnimationStatus {
        START, END, CANCEL
    }

    public RefreshIndicatorView(Context context) {
        this(context, null);
    }

    public RefreshIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        colorBackground = ContextCompat.getColor(getContext(), R.color.theme_accent);
        colorNormal = ContextCompat.getColor(getContext(), R.color.theme_accent);
        colorLeft = ContextCompat.getColor(getContext(), R.color.theme_accent);
        colorCenter = ContextCompat.getColor(getContext(), R.color.theme_accent);
        colorRight = ContextCompat.getColor(getContext(), R.color.theme_accent);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // screenWidth is static, so each new instance overwrites one value shared by every
        // instance.
        screenWidth = DisplayUtils.getScreenWidth(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only animators that already exist and are not running get started, so a view attached
        // before start() was ever called animates nothing.
        setAnimationStatus(AnimationStatus.START);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the current animators and removes their listeners; the list itself is kept.
        setAnimationStatus(AnimationStatus.CANCEL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ignores the superclass result and sizes width and height separately. For example, at
        // density 2 the preferred 90 px becomes 60 px under AT_MOST 60, becomes the spec size
        // under EXACTLY, and stays 90 px when UNSPECIFIED.
        setMeasuredDimension(resolveDimension(dpToPx(DEFAULT_SIZE), widthMeasureSpec),
                resolveDimension(dpToPx(DEFAULT_SIZE), heightMeasureSpec));
    }

    private int dpToPx(int dp) {
        // The cast comes after the multiply, so fractions are cut off: 45 dp at density 1.5 gives
        // 67 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    private int resolveDimension(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2;
        float startY = getHeight() / 2;

        // getHeight() / 8 is integer division done before the float multiply: with height 80 and
        // progress 1, the half-width is 10.
        float pointRadius = ((getHeight() / 8) * progress);

        float min = getHeight() / 8;
        // The half-height shrinks as the half-width grows, so each bar's area stays at 4 * min *
        // min until the half-height reaches its floor of min / 8. With min 10, progress 1 gives a
        // 20 by 20 square and progress 2 gives 40 by 10. Beyond progress 8 the height stays at 2.5
        // while the width keeps growing.
        float cornerRadius = Math.max(min / 8, min * min / pointRadius);

        paint.setColor(colorBackground);

        //画中间
        canvas.save();
        // Translating first and then drawing a rectangle centred on the origin makes the scale
        // shrink or grow the bar around its own centre, not around the view's corner.
        canvas.translate(centerX, startY);
        canvas.scale(scaleCenter, scaleCenter);
        paint.setColor(colorCenter);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(-pointRadius, -cornerRadius, pointRadius, cornerRadius, paint);
        canvas.restore();

        //画左边
        canvas.save();
        // Unscaled bars are 2 * pointRadius wide, so this offset leaves exactly DOT_SPACING
        // pixels between them.
        canvas.translate(centerX - (pointRadius * 2) - DOT_SPACING, startY);
        canvas.scale(scaleLeft, scaleLeft);
        paint.setColor(colorLeft);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(-pointRadius, -cornerRadius, pointRadius, cornerRadius, paint);
        canvas.restore();

        //画右边
        canvas.save();
        // Mirrors the left offset, placing the right bar DOT_SPACING pixels past the centre bar.
        canvas.translate(centerX + (pointRadius * 2) + DOT_SPACING, startY);
        canvas.scale(scaleRight, scaleRight);
        paint.setColor(colorRight);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(-pointRadius, -cornerRadius, pointRadius, cornerRadius, paint);
        canvas.restore();
    }

    public void start() {
        // createAnimators() starts every animator itself, so a set still running is stopped first.
        stop();
        initAnimators();
    }

    /**
     * Creates and at once starts a new animator set without stopping an old one; start() is the
     * entry point that cancels the old set first.
     */
    public void initAnimators() {
        animators = createAnimators();
    }

    public void stop() {
        if (animators != null) {
            setAnimationStatus(AnimationStatus.CANCEL);
            // Clearing after cancelling drops the references, so a later attach finds nothing to
            // restart until start() runs again.
            animators.clear();
        }
    }

    /**
     * A null list makes every status do nothing. START and END act only on animators whose running
     * state needs to change, while CANCEL acts on every animator.
     */
    public void setAnimationStatus(AnimationStatus status) {
        if (animators == null) {
            return;
        }
        int N = animators.size();
        for (int i = 0; i < N; i++) {
            Animator animator = animators.get(i);
            boolean isRunning = animator.isRunning();
            switch (status) {
                case START:
                    if (!isRunning) {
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
            }
        }
    }

    private void setScale(float scale) {
        scaleLeft = scale;
        scaleCenter = scale;
        scaleRight = scale;
    }

    /**
     * Maps progress to bar scales in windows of 0.4, 0.3 and 0.3. For example, 0.2 gives left 0.5
     * and the others 0; 0.55 gives left 1 and centre 0.5; 0.85 gives left and centre 1 and right
     * 0.5; anything above 1 gives all three bars full scale.
     */
    public void setProgress(float progress) {
        if (progress <= 1 * 0.3f) {
            setScale(0);
        }
        // This window also covers values up to 0.3, so its left scale replaces the zero set just
        // above.
        if (progress <= 1 * 0.4f) {
            scaleLeft = progress * 1 / (float) 0.4;
            scaleCenter = 0;
            scaleRight = 0;
        }
        if (progress > 1 * 0.4f && progress <= 1 * 0.7f) {
            scaleCenter = (progress - (float) 0.4) * 1 / (float) 0.3;
            scaleLeft = 1;
            scaleRight = 0;
        }
        if (progress > 1 * 0.7f && progress <= 1) {
            scaleCenter = 1;
            scaleLeft = 1;
            scaleRight = (progress - (float) 0.7) * 1 / (float) 0.3;
        }

        if (progress > 1) {
            setScale(1);
        }
        // Only the part above 1 changes the bars' size in onDraw; every value up to 1 draws at the
        // base size and differs only in scale.
        if (progress > 1) {
            this.progress = progress;
        } else {
            this.progress = 1;
        }
        invalidate();
    }

    public List<Animator> createAnimators() {
        // center
        ValueAnimator animatorCenter = ValueAnimator.ofFloat(1.0f, 0.5f, 1.0f);
        animatorCenter.setDuration(1000);
        animatorCenter.setRepeatCount(ValueAnimator.INFINITE);
        animatorCenter.addUpdateListener(animation -> {
            scaleCenter = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animatorCenter.start();

        // left
        ValueAnimator animatorLeft = ValueAnimator.ofFloat(1.0f, 0.5f, 1.0f);
        animatorLeft.setDuration(1000);
        // The 300 ms and 600 ms delays set the left and right pulses apart from the centre one, so
        // the dips move across the bars instead of happening together.
        animatorLeft.setStartDelay(300);
        animatorLeft.setRepeatCount(ValueAnimator.INFINITE);
        animatorLeft.addUpdateListener(animation -> {
            scaleLeft = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animatorLeft.start();

        // right
        ValueAnimator animatorRight = ValueAnimator.ofFloat(1.0f, 0.5f, 1.0f);
        animatorRight.setDuration(1000);
        animatorRight.setStartDelay(600);
        animatorRight.setRepeatCount(ValueAnimator.INFINITE);
        animatorRight.addUpdateListener(animation -> {
            scaleRight = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animatorRight.start();


        List<Animator> animators = new ArrayList<>();
        // The list order is centre, left, right, which is the order setAnimationStatus visits them
        // in.
        animators.add(animatorCenter);
        animators.add(animatorLeft);
        animators.add(animatorRight);
        return animators;
    }
}
