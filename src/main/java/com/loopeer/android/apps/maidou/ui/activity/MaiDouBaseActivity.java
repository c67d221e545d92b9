/*
 * Subclasses set their layout in onCreate, and onPostCreate then looks up an optional toolbar by
 * id. The progress dialog is created on first use and reused after that, and onDestroy dismisses
 * it before the base class tears down.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.loopeer.android.apps.maidou.R;
import com.ralmebex.ui.BaseSwipeActivity;

/**
 * Base of the app's screens: swipe-back on by default, the layout's toolbar as the action bar with
 * home as back, a blocking progress dialog and the soft keyboard helpers.
 */
public class MaiDouBaseActivity extends BaseSwipeActivity {

    /**
     * Null when the layout has no view with the toolbar id.
     */
    protected Toolbar toolbar;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On by default; Main and the name screen turn it off after calling super.
        setSwipeBackEnable(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This runs after the subclass's onCreate has set the content view, so the lookup sees the
        // inflated layout.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgressLoading(String message) {
        // Created once and made not cancellable, so the back key cannot hide it while a call is
        // running.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressLoading() {
        // Checks both null and showing, so calling it twice, or before any show, does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void hideSoftInputMethod() {
        // With nothing focused, the decor view stands in, so there is always a view to take the
        // window token from.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInputMethod() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, so it does not outlive the activity's window.
        dismissProgressLoading();
        super.onDestroy();
    }
}
