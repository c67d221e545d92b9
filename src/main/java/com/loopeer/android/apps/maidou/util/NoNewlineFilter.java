package com.loopeer.android.apps.maidou.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Blocks only an inserted chunk that is exactly "\n", plain or spanned. Pasted text containing
 * newlines passes unchanged.
 */
public class NoNewlineFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        return TextUtils.equals(charSequence, "\n") ? "" : charSequence;
    }
}
