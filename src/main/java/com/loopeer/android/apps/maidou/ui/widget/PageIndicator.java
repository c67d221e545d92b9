/*
 * Shows one ImageView dot per page in a horizontal row aligned bottom-right, and gives the dot at
 * the current page the selected drawable. setPageCount and setIndicatorMargin each rebuild every
 * dot and then reapply the stored current page.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopeer.android.apps.maidou.R;

public class PageIndicator extends LinearLayout {

    private int pageCount;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int currentPage;
    private int indicatorMargin;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        // Both fields are still null at this point, so these install the default circle and
        // rectangle drawables.
        normalDrawable = normalDrawable == null ? createNormalDrawable() : null;
        selectedDrawable = selectedDrawable == null ? createSelectedDrawable() : null;
    }

    private Drawable createNormalDrawable() {
        return createGuideDrawable(false);
    }

    private Drawable createSelectedDrawable() {
        return createGuideDrawable(true);
    }

    private Drawable createGuideDrawable(boolean selected) {
        return ContextCompat.getDrawable(getContext(),
                selected ? R.drawable.shape_guide_rec : R.drawable.shape_guide_circle);
    }

    /**
     * A null argument keeps the current drawable. Dots already shown keep their drawables until
     * the row is rebuilt or setCurrentPage touches them.
     */
    public void setDrawables(Drawable normal, Drawable select) {
        if (normal != null) this.normalDrawable = normal;
        if (select != null) this.selectedDrawable = select;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        rebuildIndicators();
    }

    private void rebuildIndicators() {
        removeAllViews();
        // A count of zero or less leaves the row empty.
        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setImageDrawable(normalDrawable);

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = indicatorMargin;
            // The last dot gets no right margin, so the margin only separates dots.
            if (i == pageCount - 1) params.rightMargin = 0;
            addView(indicator, params);
        }
        // Restores the selection on the new dots; if the stored index is past the new count, no
        // dot is selected and the index is kept.
        setCurrentPage(currentPage);
    }

    public void setCurrentPage(int currentPage) {
        // The new index is stored only when a child exists at it; the previous dot, if it is
        // still there, goes back to normal. With no pages, the call does nothing.
        if (getChildAt(currentPage) != null) {
            if (getChildAt(this.currentPage) != null) ((ImageView) getChildAt(this.currentPage)).setImageDrawable(normalDrawable);
            ((ImageView) getChildAt(currentPage)).setImageDrawable(selectedDrawable);
            this.currentPage = currentPage;
        }
    }

    /**
     * Rebuilds right away, so it can be called before or after setPageCount.
     */
    public void setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
        rebuildIndicators();
    }
}
