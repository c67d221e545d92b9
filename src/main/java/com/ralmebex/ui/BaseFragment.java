/*
 * Gives every screen one reusable, non-cancelable progress dialog, created on first use and
 * released together with the fragment's view.
 */
package com.ralmebex.ui;

import android.app.ProgressDialog;

import com.valvanor.UIPatternFragment;

/**
 * Fragment base of the screens: the pattern host plus a blocking progress dialog.
 */
public class BaseFragment extends UIPatternFragment {

    private ProgressDialog mProgressDialog;

    public void showProgressLoading(String message) {
        // Created lazily for the current activity; later calls only change the message and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressLoading();
        // Cleared so that a recreated view gets a dialog bound to the activity current at that
        // time.
        mProgressDialog = null;
        super.onDestroyView();
    }
}
