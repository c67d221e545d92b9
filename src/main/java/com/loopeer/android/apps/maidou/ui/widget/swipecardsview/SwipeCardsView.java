/*
 * notifyDataSetChanged rebuilds all children: up to MAX_VISIBLE cards from showingIndex, each
 * smaller than and under the one before, with the top card kept as cards.get(0).
 * onInterceptTouchEvent steals sideways drags, and onTouchEvent moves the top card. A long enough
 * release, or slideOutCard, animates the card off, reports onCardVanish and rebuilds the stack
 * from the next index. The sliding flag blocks touches and further slides until that animation
 * ends.
 */
package com.loopeer.android.apps.maidou.ui.widget.swipecardsview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards from a BaseSwipeCardsAdapter. The top card is dragged sideways to swipe it
 * away, or slid out by slideOutCard; a tap on it is reported as an item click.
 */
public class SwipeCardsView extends FrameLayout {

    public enum SlideType {
        LEFT, RIGHT
    }

    public interface CardsSlideListener {
        void onCardShown(int index);

        void onCardVanish(int index, SlideType status);

        void onItemClick(View view, int position);
    }

    /**
     * At most this many cards exist at once; each card below the top is SCALE_STEP smaller.
     */
    private static final int MAX_VISIBLE = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final long SLIDE_DURATION = 300;

    private final int touchSlop;
    private final List<View> cards = new ArrayList<>();
    private BaseSwipeCardsAdapter adapter;
    private CardsSlideListener cardsSlideListener;
    private int showingIndex;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean sliding;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        cardsSlideListener = listener;
    }

    public void setAdapter(BaseSwipeCardsAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged(0);
    }

    public BaseSwipeCardsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the cards again from fromPos on, fromPos on top.
     */
    public void notifyDataSetChanged(int fromPos) {
        showingIndex = fromPos;
        removeAllViews();
        cards.clear();
        if (adapter == null) {
            return;
        }
        int end = Math.min(adapter.getItemCount(), showingIndex + MAX_VISIBLE);
        for (int i = showingIndex; i < end; i++) {
            View card = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            adapter.bindCard(i, card);
            // The three cards scale to 1, 0.95 and 0.90. addView at index 0 puts each later card
            // under the earlier ones, since later children draw on top.
            float scale = 1 - SCALE_STEP * (i - showingIndex);
            card.setScaleX(scale);
            card.setScaleY(scale);
            cards.add(card);
            addView(card, 0);
        }
        if (!cards.isEmpty()) {
            // The top card's click reports the position captured here, and onCardShown fires on
            // every rebuild. When fromPos is past the last item, no card and no callback appear.
            final int index = showingIndex;
            cards.get(0).setOnClickListener(v -> {
                if (cardsSlideListener != null) cardsSlideListener.onItemClick(v, index);
            });
            if (cardsSlideListener != null) cardsSlideListener.onCardShown(index);
        }
    }

    /**
     * Slides the top card out to the right, as a swipe would.
     */
    public void slideOutCard() {
        slideOut(SlideType.RIGHT);
    }

    private void slideOut(final SlideType type) {
        if (sliding || cards.isEmpty()) {
            return;
        }
        sliding = true;
        View top = cards.get(0);
        // One and a half widths carries the card well clear of the view: 1080 px gives 1620.
        float distance = Math.max(getWidth(), top.getWidth()) * 1.5f;
        top.animate().translationX(type == SlideType.RIGHT ? distance : -distance)
                .setDuration(SLIDE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view's animator keeps its listener, so it is cleared before any
                        // reuse.
                        top.animate().setListener(null);
                        sliding = false;
                        int vanished = showingIndex;
                        // Vanish is reported before the rebuild, so the listener hears
                        // onCardVanish for the old index and then onCardShown for the next.
                        if (cardsSlideListener != null) cardsSlideListener.onCardVanish(vanished, type);
                        notifyDataSetChanged(vanished + 1);
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // A move counts as a drag only past the touch slop and only when it is more sideways
            // than vertical, so taps and vertical scrolls still reach the card.
            dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
        }
        return dragging && !sliding && !cards.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (sliding || cards.isEmpty()) {
            return false;
        }
        View top = cards.get(0);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down event.
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                // Tilts 10 degrees per full width of drag: 540 px on a 1080 px view gives 5
                // degrees.
                top.setRotation(getWidth() == 0 ? 0 : 10 * dx / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past a third of the width (360 px on 1080), the card leaves toward the drag
                // side; otherwise it springs back with its listener cleared.
                if (Math.abs(dx) > getWidth() / 3f) {
                    slideOut(dx > 0 ? SlideType.RIGHT : SlideType.LEFT);
                } else {
                    top.animate().translationX(0).rotation(0).setDuration(SLIDE_DURATION).setListener(null);
                }
                return true;
            default:
                return true;
        }
    }
}
