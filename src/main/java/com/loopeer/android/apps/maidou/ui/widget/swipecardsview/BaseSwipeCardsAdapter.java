/*
 * SwipeCardsView inflates getLayoutId once per visible card and binds it through bindCard with the
 * card's adapter position, below getItemCount.
 */
package com.loopeer.android.apps.maidou.ui.widget.swipecardsview;

import android.view.View;

/**
 * The cards of a SwipeCardsView: how many there are, the layout of one and how it is bound.
 */
public abstract class BaseSwipeCardsAdapter<T> {

    public abstract int getItemCount();

    public abstract int getLayoutId();

    public abstract void bindCard(int position, View view);
}
