/*
 * Runs a countdown on a TextView for a verification code button. A Builder collects the text
 * resources and duration, fills a default for any left at 0, and calls setup, which creates a
 * CountDownTimer that ticks once a second. start disables the view; each tick writes the remaining
 * seconds, and the finish restores the background, text colour, enabled state and label. Only the
 * timer callbacks write the running flag, so isRunning turns true at the first tick rather than at
 * start.
 */
package com.loopeer.android.apps.maidou.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

public class CaptchaCountdown {

    private Context context;
    private TextView textView;
    private CountDownTimer countDownTimer;

    private boolean running = false;

    /**
     * Package-private: instances come from Builder.build, which calls setup before returning, so
     * start never meets a null timer.
     */
    CaptchaCountdown(TextView textView) {
        this.textView = textView;
        this.context = textView.getContext();
    }

    void setup(final Params params) {
        // With the default of 60 seconds the timer runs for 60,000 ms, and each tick shows
        // millisUntilFinished / 1000, so the label counts down in whole seconds, truncated.
        this.countDownTimer = new CountDownTimer(params.durationSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                running = true;
                textView.setText(context.getString(params.remainTextRes, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                running = false;
                textView.setBackgroundResource(R.drawable.selector_bg_btn_rec);
                textView.setTextColor(ContextCompat.getColor(MaiDouApp.getAppContext(), R.color.text_color_primary));
                textView.setEnabled(true);
                textView.setText(context.getString(params.sendTextRes));
            }
        };
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        countDownTimer.start();
        textView.setEnabled(false);
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so after a cancel the view stays disabled with
     * its last countdown text and isRunning keeps returning true.
     */
    public void cancel() {
        countDownTimer.cancel();
    }

    static class Params {
        TextView textView;
        int sendTextRes;
        int remainTextRes;
        int durationSeconds;
    }

    public static class Builder {
        Params params = new Params();

        public Builder(TextView textView) {
            params.textView = textView;
        }

        public Builder setSendTextRes(@StringRes int sendTextRes) {
            params.sendTextRes = sendTextRes;
            return this;
        }

        public Builder setRemainTextRes(@StringRes int remainTextRes) {
            params.remainTextRes = remainTextRes;
            return this;
        }

        public Builder setDurationSeconds(int durationSeconds) {
            params.durationSeconds = durationSeconds;
            return this;
        }

        /**
         * Any field left at 0 gets a default: the send string, the remaining-time string and 60
         * seconds. A duration of 0 therefore cannot be requested.
         */
        public CaptchaCountdown build() {
            CaptchaCountdown helper = new CaptchaCountdown(params.textView);

            if (params.sendTextRes == 0) {
                params.sendTextRes = R.string.developutils_phone_captcha_send;
            }

            if (params.remainTextRes == 0) {
                params.remainTextRes = R.string.developutils_phone_captcha_time_remain;
            }

            if (params.durationSeconds == 0) {
                params.durationSeconds = 60;
            }

            helper.setup(params);

            return helper;
        }
    }
}
