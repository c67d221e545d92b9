/*
 * Shows the about layout through data binding, with swipe-back and the toolbar coming from the
 * base class.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.loopeer.android.apps.maidou.R;

/**
 * The app icon and its version.
 */
public class AboutActivity extends MaiDouBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_about);
    }
}
