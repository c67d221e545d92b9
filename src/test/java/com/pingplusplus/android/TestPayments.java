/*
 * Test helpers for the payment flow. answerPaid primes PaymentActivity's next answer. pay runs the
 * payment screen that an activity started for result and delivers that result back to the
 * activity. Call answerPaid before pay.
 */
package com.pingplusplus.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The test side of the Ping++ stand-in: runs the payment screen an activity started and returns its answer. */
public class TestPayments {

    /** The next charge is paid. */
    public static void answerPaid() {
        PaymentActivity.answerPaid();
    }

    /** Runs the started payment screen, hands its result back to the activity and returns the charge. */
    public static String pay(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Only create is run, and the result is read straight after, so the answer has to be set
        // while the screen is created.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).create().get();
        Intent result = shadowOf(payment).getResultIntent();
        // receiveResult passes the code and data to the starting activity's onActivityResult for
        // the same intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(payment).getResultCode(), result);
        return started.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE);
    }
}
