/*
 * Shared base holding the Context and the load helper that switches between progress, empty and
 * content views, plus setters for the empty view's text and drawables. Subclasses must assign
 * loadHelper before any setter is used. It must be a LoadHelper, since getLoadHelper casts to that
 * class.
 */
package com.valvanor.page.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.gartatra.loader.ILoadHelper;
import com.gartatra.loader.LoadHelper;
import com.valvanor.page.BaseStatefulView;

/**
 * 封装了一些基本的通用方法和属性.
 */
public abstract class BaseLoadingView extends BaseStatefulView {
    protected Context context;
    protected ILoadHelper loadHelper;

    public BaseLoadingView(Context context) {
        super();
        this.context = context;
    }

    /**
     * The cast fails for any other ILoadHelper implementation.
     */
    public LoadHelper getLoadHelper() {
        return (LoadHelper) loadHelper;
    }

    // region 空视图的可视化属性
    public void setEmptyTextRes(@StringRes int textRes) {
        setEmptyText(context.getString(textRes));
    }

    public void setEmptyText(String text) {
        getLoadHelper().setEmptyText(text);
    }

    public void setEmptyDrawableRes(@DrawableRes int firstRes, @DrawableRes int secondRes,
                                    @DrawableRes int thirdRes, @DrawableRes int fourthRes) {
        // A resource id of 0 leaves that slot without a drawable, so passing (someRes, 0, 0, 0)
        // gives one drawable and three nulls.
        Drawable first = (firstRes == 0 ? null : ContextCompat.getDrawable(context, firstRes));
        Drawable second = (secondRes == 0 ? null : ContextCompat.getDrawable(context, secondRes));
        Drawable third = (thirdRes == 0 ? null : ContextCompat.getDrawable(context, thirdRes));
        Drawable fourth = (fourthRes == 0 ? null : ContextCompat.getDrawable(context, fourthRes));

        // The four drawables are passed to the load helper in the same order.
        setEmptyDrawables(first, second, third, fourth);
    }

    public void setEmptyDrawables(@Nullable Drawable first, @Nullable Drawable second,
                                     @Nullable Drawable third, @Nullable Drawable fourth) {
        getLoadHelper().setEmptyDrawable(first, second, third, fourth);
    }
    // endregion
}
