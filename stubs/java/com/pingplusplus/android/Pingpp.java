/*
 * Stand-in for the Ping++ payment SDK (a payment service, not served here). createPayment hands the
 * charge to PaymentActivity, whose answer comes back to the caller's onActivityResult under
 * REQUEST_CODE_PAYMENT. No payment channel exists here, so the answer is unpaid.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1024;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
