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
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return TextUtils.equals(source, "\n") ? "" : source;
    }
}
