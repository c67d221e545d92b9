package com.ralmebex.rx;

import android.support.v4.app.Fragment;

import b.a.c.b_2;
import b.a.c.c_2;

public class RxFragment extends Fragment {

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
     * Clears on onDestroyView rather than onDestroy, so subscriptions end with the view even while
     * the fragment itself lives on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearSubscription();
    }
}
