/*
 * Process-wide event bus: one lazily created instance wraps a serialized PublishProcessor, send
 * pushes any object to current subscribers, and toFlowable gives either all events or only those
 * of one class.
 */
package com.ralmebex.rx;

import android.support.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {
    private static volatile RxBus sDefaultInstance;

    private final FlowableProcessor<Object> mBus;

    private RxBus() {
        // PublishProcessor delivers only events sent after a subscriber joins and drops them when
        // nobody listens; toSerialized lets send be called from several threads.
        mBus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getDefault() {

        // Double-checked locking; the field is volatile so threads that skip the lock still see a
        // fully constructed instance.
        if (sDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (sDefaultInstance == null) {
                    sDefaultInstance = new RxBus();
                }
            }
        }
        return sDefaultInstance;
    }

    public void send(Object o) {
        mBus.onNext(o);
    }

    public Flowable<Object> toFlowable() {
        return mBus;
    }

    public boolean hasSubscribers() {
        return mBus.hasSubscribers();
    }

    public <T> Flowable<T> toFlowable(@NonNull final Class<T> tClass) {
        return mBus.filter(new Predicate<Object>() {
            @Override
            public boolean test(Object o) {
                // isInstance also matches subclasses, so toFlowable(BaseModel.class) receives
                // Account events too.
                return tClass.isInstance(o);
            }
        }).cast(tClass);
    }
}
