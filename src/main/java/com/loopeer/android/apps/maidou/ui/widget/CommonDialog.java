/*
 * Inflates dialog_common and fills its title and two buttons from a Builder, which callers fill
 * through configure with a Configurator callback. Only the type travels in the fragment arguments;
 * the builder's settings live in this instance alone. When the view is created, type 2 overwrites
 * the builder with fixed hint texts, and every other type shows the builder as configured.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.R;

/**
 * A confirm dialog (type 0: title, optional negative button, positive button with a listener) or
 * the say-hi hint (type 2, shown as it is).
 */
public class CommonDialog extends DialogFragment {

    private static final String ARG_TYPE = "type";

    public interface Configurator {
        void configure(Builder builder);
    }

    /**
     * Holds string resource ids; a negative id of 0 hides that button.
     */
    public static class Builder {
        @StringRes int title;
        @StringRes int negative;
        @StringRes int positive;
        View.OnClickListener positiveListener;

        public Builder setTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        public Builder setButtons(@StringRes int negative, @StringRes int positive) {
            this.negative = negative;
            this.positive = positive;
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }
    }

    private final Builder builder = new Builder();

    public static CommonDialog newInstance(int type) {
        CommonDialog dialog = new CommonDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Must run before the view is created, since onCreateView reads the builder once.
     */
    public void configure(Configurator configurator) {
        configurator.configure(builder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        if (getArguments().getInt(ARG_TYPE) == 2) {
            // A negative id of 0 hides the left button, so the hint shows only the positive one.
            builder.setTitle(R.string.dialog_say_hi_hint).setButtons(0, R.string.common_known);
        }
        ((TextView) view.findViewById(R.id.text_title)).setText(builder.title);
        TextView negative = view.findViewById(R.id.btn_negative);
        if (builder.negative == 0) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(builder.negative);
            negative.setOnClickListener(v -> dismiss());
        }
        TextView positive = view.findViewById(R.id.btn_positive);
        positive.setText(builder.positive);
        // A given listener replaces the default dismiss, so it must close the dialog itself if
        // that is wanted.
        positive.setOnClickListener(builder.positiveListener != null ? builder.positiveListener : v -> dismiss());
        return view;
    }
}
