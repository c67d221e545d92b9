/*
 * Lets an activity expose its swipe-back layout, gesture toggle and finishing slide.
 */
package com.ralmebex.widget.swipebackwidget;

public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
