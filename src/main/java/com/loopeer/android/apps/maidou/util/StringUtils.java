/*
 * Provides two null-tolerant checks. isEmpty treats null and whitespace-only text as empty.
 * isPhoneNumber returns false for null and trims the text before matching PHONE_NUMBER.
 */
package com.loopeer.android.apps.maidou.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String checks used by the forms.
 */
public class StringUtils {

    // A mainland mobile number: 11 digits starting with 1.
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_NUMBER.matcher(text.trim()).matches();
    }
}
