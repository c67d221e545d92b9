/*
 * Activity that builds its own FactoryViewHelper at construction; onCreate only delegates to the
 * superclass.
 */
package com.gartatra;

import android.os.Bundle;

import com.ralmebex.rx.RxActivity;

public class DynamicActivity extends RxActivity {
    private FactoryViewHelper mFactoryViewHelper;


    public DynamicActivity(){
        // getFactoryHelper returns a new, empty helper on each call, so each activity instance has
        // a separate cache.
        mFactoryViewHelper = FactoryViewHelper.getFactoryHelper();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private FactoryViewHelper getFactoryViewHelper(){
        return mFactoryViewHelper;
    }

}
