/*
 * Stand-in for the Ping++ payment screen. It reads the charge and answers at once with the extras
 * pay_result, error_msg and extra_msg: "invalid" for what is not a charge with a credential for its
 * channel, else "fail" (unpaid). Only a test, through its own call to answerPaid(), makes it
 * answer "success"; neither the charge nor anything else can.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static boolean paid;

    /** For tests (package-private): the next charge is paid. */
    static void answerPaid() {
        paid = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        try {
            JSONObject charge = new JSONObject(getIntent().getStringExtra(EXTRA_CHARGE));
            if (!"charge".equals(charge.optString("object"))
                    || !charge.getJSONObject("credential").has(charge.getString("channel"))) {
                throw new JSONException("not a charge");
            }
            data.putExtra("pay_result", paid ? "success" : "fail");
            data.putExtra("error_msg", paid ? "" : "unpaid");
            data.putExtra("extra_msg", charge.getString("id"));
        } catch (JSONException | NullPointerException e) {
            data.putExtra("pay_result", "invalid");
            data.putExtra("error_msg", "invalid_charge");
            data.putExtra("extra_msg", e.getMessage());
        }
        paid = false;
        setResult(RESULT_OK, data);
        finish();
    }
}
