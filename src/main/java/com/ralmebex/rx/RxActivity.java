/*
 * Activity base that collects Rx subscriptions in one CompositeDisposable and disposes them all
 * when the activity is destroyed.
 */
package com.ralmebex.rx;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxActivity extends AppCompatActivity {

    private final CompositeDisposable mAllSubscription = new CompositeDisposable();

    protected void registerSubscription(Disposable subscription) {
        mAllSubscription.add(subscription);
    }

    protected void unregisterSubscription(Disposable subscription) {
        // CompositeDisposable.remove also disposes the subscription, not just forgets it.
        mAllSubscription.remove(subscription);
    }

    protected void clearSubscription() {
        // clear, unlike dispose, leaves the container usable, so later registrations still work.
        mAllSubscription.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscription();
    }
}
