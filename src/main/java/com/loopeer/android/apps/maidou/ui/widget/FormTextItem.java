/*
 * Builds a labeled form row from a layout holding a description label, a content text and a
 * trailing arrow image, and styles it from XML attributes, falling back to the formTextItemStyle
 * theme attribute and then to app colors and dimensions. The constructor reads each attribute once
 * through the public setters, so XML values and runtime calls reach the same child views. The
 * enabled state drives the arrow: disabling hides it, and enabling reapplies the styled arrow
 * drawable, or a default one, together with the visibility read from XML. Text watchers attach
 * directly to the content view.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Px;
import android.support.annotation.StringRes;
import android.support.design.internal.ForegroundLinearLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.R;

public class FormTextItem extends ForegroundLinearLayout {
    private TextView descView;
    private TextView contentView;
    private ImageView arrowView;
    /**
     * Arrow drawable read from XML, or null; refreshDrawableRight falls back to the default
     * resource when it is null. Only initView assigns it, so setDrawableRight does not change what
     * an enable restores.
     */
    private Drawable drawableRight;
    private Drawable contentDrawableRight;
    /**
     * Visibility constant read from XML and applied to the arrow on every enable; disabling forces
     * GONE without changing this value.
     */
    private int arrowVisibility;

    public FormTextItem(Context context) {
        this(context, null);
    }

    public FormTextItem(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors route through here with formTextItemStyle as the
        // default style attribute, so a theme can style every row at once.
        this(context, attrs, R.attr.formTextItemStyle);
    }

    public FormTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // attachToRoot is true, so the layout's children are added to this LinearLayout and root
        // is this view itself; the lookups below search those children.
        View root = LayoutInflater.from(context).inflate(R.layout.form_text_item, this, true);
        descView = (TextView) root.findViewById(R.id.txtDesc);
        contentView = (TextView) root.findViewById(R.id.txtContent);
        arrowView = (ImageView) root.findViewById(R.id.imgArrow);

        // The last argument 0 means no default style resource, so each value comes from attrs,
        // then the theme style, then the fallback passed to its getter.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormTextItem,
                defStyleAttr, 0
        );
        //description
        setDescText(typedArray.getString(R.styleable.FormTextItem_descText));
        setDescTextColor(typedArray.getColor(R.styleable.FormTextItem_descTextColor,
                ContextCompat.getColor(context, R.color.form_item_default_desc_text_color)));
        // Sizes come back in pixels and setDescTextSize applies them with COMPLEX_UNIT_PX, so they
        // are not scaled for density a second time.
        setDescTextSize(typedArray.getDimensionPixelSize(R.styleable.FormTextItem_itemDescTextSize,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_large)
        ));
        setDescTextDrawableLeft(typedArray.getDrawable(R.styleable.FormTextItem_textDrawableLeft));

        //content
        setContentText(typedArray.getString(R.styleable.FormTextItem_contentText));
        setContentTextColor(typedArray.getColor(
                R.styleable.FormTextItem_contentTextColor,
                ContextCompat.getColor(context, R.color.form_item_default_content_text_color)
        ));
        setContentTextSize(typedArray.getDimensionPixelSize(R.styleable.FormTextItem_itemTextSize,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_large)
        ));

        // The fallback 80 is a raw pixel count, not dp, because getDimensionPixelSize returns it
        // unchanged when the attribute is absent.
        setDescMinWidth(typedArray.getDimensionPixelSize(R.styleable.FormTextItem_descTextMinWidth,
                80));

        //drawable right
        contentDrawableRight = typedArray
                .getDrawable(R.styleable.FormTextItem_contentDrawableRight);
        setContentTextDrawableRight(contentDrawableRight);
        drawableRight = typedArray.getDrawable(R.styleable.FormTextItem_rightDrawable);
        setDrawableRight(drawableRight);
        arrowVisibility = typedArray.getInt(R.styleable.FormTextItem_textRightVisibility, View.VISIBLE);
        //enable
        setFormEnable(typedArray.getBoolean(R.styleable.FormTextItem_formEnable, true));
        //gravity
        int gravity = typedArray
                .getInt(R.styleable.FormTextItem_textViewGravity, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // A negative value read from XML leaves the content view with the gravity its layout gave
        // it.
        if(gravity >= 0) {
            contentView.setGravity(gravity);
        }

        // recycle returns the array to the framework, so no attribute may be read after this line.
        typedArray.recycle();
        // Applies the default arrow when no drawable was styled, along with the stored visibility,
        // unless the row is disabled; enabling it does this later.
        if (isEnabled()) refreshDrawableRight();
    }

    public void setDescMinWidth(@Px int width) {
        descView.setMinWidth(width);
    }

    /**
     * Clickable follows enabled, so a disabled row is also not clickable.
     */
    public void setFormEnable(boolean enable) {
        setEnabled(enable);
        setClickable(enable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        contentView.setEnabled(enabled);
        if (!enabled) {
            arrowView.setVisibility(GONE);
        } else {
            refreshDrawableRight();
        }
    }

    private void refreshDrawableRight() {
        if (drawableRight == null){
            setDrawableRight(R.drawable.form_item_default_drawable_right);
        }else {
            setDrawableRight(drawableRight);
        }
        arrowView.setVisibility(arrowVisibility);
    }

    public void setDescText(CharSequence text) {
        descView.setText(text);
    }

    public void setDescText(@StringRes int textId) {
        descView.setText(getContext().getText(textId));
    }

    /**
     * TextView.getText does not return null, so an empty label gives "".
     */
    public String getDescText() {
        return descView.getText().toString();
    }

    public void setDescTextColor(@ColorInt int color) {
        descView.setTextColor(color);
    }

    /**
     * The size is taken as pixels; a value in sp must be converted before the call.
     */
    public void setDescTextSize(int size) {
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public void setContentText(@StringRes int textId) {
        contentView.setText(getContext().getText(textId));
    }

    public void setContentHint(CharSequence text) {
        contentView.setHint(text);
    }


    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }

    public void setContentTextSize(int size) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public String getContentText() {
        return contentView.getText().toString();
    }

    /**
     * Replaces all four compound drawables of the content view, so a left, top or bottom drawable
     * set elsewhere is cleared; the drawable is sized by its own intrinsic width and height, and
     * null removes it.
     */
    public void setContentTextDrawableRight(Drawable drawable) {
        contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * A resId of 0 shows no drawable on the right, and the zeros clear the other three sides.
     */
    public void setContentTextDrawableRight(@DrawableRes int resId) {
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setDescTextDrawableLeft(Drawable drawable) {
        descView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Shown at once but not stored in drawableRight, so the next setEnabled(true) replaces it with
     * the styled or default arrow.
     */
    public void setDrawableRight(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    public void setDrawableRight(@DrawableRes int resId) {
        arrowView.setImageResource(resId);
    }


    public void removeContentTextWatcher(TextWatcher textWatcher) {
        contentView.removeTextChangedListener(textWatcher);
    }

    /**
     * The watcher sees each change to the content text, including those made by setContentText.
     */
    public void addContentTextWatcher(TextWatcher textWatcher) {
        contentView.addTextChangedListener(textWatcher);
    }
}
