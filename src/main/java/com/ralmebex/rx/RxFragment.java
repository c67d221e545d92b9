/*
 * Fragment base that collects Rx subscriptions in one CompositeDisposable and disposes them when
 * the fragment's view is destroyed.
 */
package com.ralmebex.rx;

import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxFragment extends Fragment {

    private final CompositeDisposable mAllSubscription = new CompositeDisposable();

    protected void registerSubscription(Disposable subscription) {
        mAllSubscription.add(subscription);
    }

    protected void unregisterSubscription(Disposable subscription) {
        mAllSubscription.remove(subscription);
    }

    protected void clearSubscription() {
        mAllSubscription.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing at view teardown rather than onDestroy ends view-bound subscriptions, and clear
        // keeps the container open for the next view.
        clearSubscription();
    }
}
