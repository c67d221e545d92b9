/*
 * Edit text that, on API levels below Lollipop, replaces the cursor drawable by writing TextView's
 * private mCursorDrawableRes field through reflection.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.R;

import java.lang.reflect.Field;

public class FixCursorEditTextWithLineSpace extends AppCompatEditText {

    public FixCursorEditTextWithLineSpace(Context context) {
        this(context, null);
    }

    public FixCursorEditTextWithLineSpace(Context context, AttributeSet attrs) {
        // Passes editTextStyle as the default style attribute, so themed edit text styling still
        // applies.
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixCursorEditTextWithLineSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Field f = null;
            try {
                f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(this, R.drawable.shape_text_cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
