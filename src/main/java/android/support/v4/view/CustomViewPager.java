/*
 * Makes one programmatic page change slow. The constructor swaps ViewPager's private mScroller
 * field for a SlowScroller by reflection. setCurrentItemByMaxDuration arms that scroller, so the
 * next startScroll runs for 600 ms instead of the duration ViewPager computed.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose programmatic page change can be made slow: setCurrentItemByMaxDuration
 * scrolls over the longest settle time of a ViewPager.
 */
public class CustomViewPager extends ViewPager {

    /** The page listener of this pager; the ViewPager callbacks. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private static final int MAX_SETTLE_DURATION = 600;

    private SlowScroller scroller;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new SlowScroller(context);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            // A null scroller makes setCurrentItemByMaxDuration skip the flag and behave as a
            // plain setCurrentItem, with ViewPager keeping its own scroller.
            scroller = null;
        }
    }

    public void setCurrentItemByMaxDuration(int item, boolean smoothScroll) {
        if (scroller != null) {
            // Only a smooth scroll goes through startScroll. Leaving the flag clear for a jump
            // stops it from stretching a later, unrelated scroll.
            scroller.slowOnce = smoothScroll;
        }
        setCurrentItem(item, smoothScroll);
    }

    private static class SlowScroller extends Scroller {
        /**
         * Quintic ease-out: t = 0.5 becomes (-0.5)^5 + 1 = 0.96875, so most of the distance is
         * covered early in the scroll.
         */
        private static final Interpolator INTERPOLATOR = t -> {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        };

        boolean slowOnce;

        SlowScroller(Context context) {
            super(context, INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, slowOnce ? MAX_SETTLE_DURATION : duration);
            // Cleared after every scroll, so only the first scroll after arming is stretched.
            slowOnce = false;
        }
    }
}
