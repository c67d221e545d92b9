package com.ralmebex.rx;

import android.support.annotation.NonNull;

import b.a.f.r;
import b.a.k_2;
import b.a.l.c_2;
import b.a.l.d_2;

public class RxBus {
    private static volatile RxBus sDefaultInstance;

    private final c_2<Object> mBus;

    private RxBus() {
        mBus = d_2.U().ad();
    }

    /**
     * Double-checked locking. The volatile field makes the instance built inside the lock visible
     * to every thread that reads it.
     */
    public static RxBus getDefault() {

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

    public k_2<Object> toFlowable() {
        return mBus;
    }

    public boolean hasSubscribers() {
        return mBus.W();
    }

    /**
     * Passes on only events that are instances of tClass and hands them on typed as T.
     */
    public <T> k_2<T> toFlowable(@NonNull final Class<T> tClass) {
        return mBus.c(new r() {
            @Override
            public boolean test(Object o) {
                return tClass.isInstance(o);
            }
        }).a(tClass);
    }
}
