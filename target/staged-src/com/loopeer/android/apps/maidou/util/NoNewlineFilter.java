package com.loopeer.android.apps.maidou.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Blocks only an inserted chunk that is exactly "\n". Pasted text containing newlines passes
 * unchanged.
 */
public class NoNewlineFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        return charSequence.equals("\n") ? "" : charSequence;
    }
}
