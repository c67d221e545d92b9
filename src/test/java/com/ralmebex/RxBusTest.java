/*
 * Checks that RxBus's flowable for one type passes only that type: the Integer sent first is
 * skipped and only "a" arrives. The subscriber is disposed because the default bus is shared.
 */
package com.ralmebex;

import com.ralmebex.rx.RxBus;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;

public class RxBusTest {

    @Test
    public void deliversOnlyTheAskedType() {
        TestSubscriber<String> strings = RxBus.getDefault().toFlowable(String.class).test();
        RxBus.getDefault().send(1);
        RxBus.getDefault().send("a");
        strings.assertValuesOnly("a");
        strings.dispose();
    }
}
