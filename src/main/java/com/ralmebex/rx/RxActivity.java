package com.ralmebex.rx;

import android.support.v7.app.AppCompatActivity;

import b.a.c.b_2;
import b.a.c.c_2;

public class RxActivity extends AppCompatActivity {

    private final b_2 mAllSubscription = new b_2();

    protected void registerSubscription(c_2 subscription) {
        mAllSubscription.a(subscription);
    }

    protected void unregisterSubscription(c_2 subscription) {
        mAllSubscription.b(subscription);
    }

    protected void clearSubscription() {
        mAllSubscription.a();
    }

    /**
     * Clearing runs after super.onDestroy, so everything registered through this activity is
     * cleared when the activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscription();
    }
}
