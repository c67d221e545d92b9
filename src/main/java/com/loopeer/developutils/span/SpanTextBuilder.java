/*
 * Collects a resource string, a link color, paint flags and pairs of link text and listener. apply
 * finds each link's first occurrence in the text and spans it with a ClickableSpan that calls its
 * listener. It then sets the result with LinkMovementMethod so the spans receive taps. Setters
 * return the builder for chaining; apply reads the link list once, while each span reads the color
 * and flags every time it draws.
 */
package com.loopeer.developutils.span;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a string on a TextView and makes the given parts of it clickable links.
 */
public class SpanTextBuilder {
    private final TextView textView;
    private final String text;
    /**
     * Parallel lists: the link at index i uses the listener at index i.
     */
    private final List<String> links = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();
    /**
     * Stays 0, which is transparent, unless setLinkColor is called.
     */
    private int linkColor;
    private int linkFlags;

    public SpanTextBuilder(TextView textView, @StringRes int textRes) {
        this.textView = textView;
        this.text = textView.getContext().getString(textRes);
    }

    public SpanTextBuilder setLinkColor(@ColorRes int colorRes) {
        linkColor = ContextCompat.getColor(textView.getContext(), colorRes);
        return this;
    }

    /**
     * Paint flags for the links, such as Paint.UNDERLINE_TEXT_FLAG; 0 draws them plain.
     */
    public SpanTextBuilder setLinkFlags(int flags) {
        linkFlags = flags;
        return this;
    }

    public SpanTextBuilder addLink(@StringRes int linkRes, View.OnClickListener listener) {
        links.add(textView.getContext().getString(linkRes));
        listeners.add(listener);
        return this;
    }

    public void apply() {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < links.size(); i++) {
            // Only the first occurrence is linked; a link text that does not appear in the text is
            // skipped.
            int start = text.indexOf(links.get(i));
            if (start < 0) {
                continue;
            }
            // Held in a local so the anonymous span captures the listener for this index.
            View.OnClickListener listener = listeners.get(i);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(linkColor);
                    // Clears the default underline and then adds linkFlags; e.g. linkFlags 0
                    // leaves plain text, and UNDERLINE_TEXT_FLAG restores the underline.
                    paint.setFlags(paint.getFlags() & ~TextPaint.UNDERLINE_TEXT_FLAG | linkFlags);
                }
            }, start, start + links.get(i).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without a LinkMovementMethod the TextView does not pass taps to ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
