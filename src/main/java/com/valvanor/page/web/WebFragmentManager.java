/*
 * Inflates a fragment's web layout and ties its WebView to the fragment's lifecycle. The WebView
 * exists only from onViewCreated until onDestroy. Pause, resume and destroy check it for null and
 * do nothing outside that span, so they are safe to receive in any order.
 */
package com.valvanor.page.web;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralmebex.R;
import com.valvanor.page.FragmentUIManager;
import com.valvanor.pattern.WebCapable;

/**
 * Builds a fragment's view from valvanor_layout_web and runs its WebView along with the fragment.
 */
public class WebFragmentManager implements FragmentUIManager, WebManager {

    private WebView mView;

    public WebFragmentManager(Activity activity, WebCapable webView) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the fragment host adds the returned view itself.
        return inflater.inflate(R.layout.valvanor_layout_web, parent, false);
    }

    @Override
    public void onViewCreated(View root) {
        // Looked up in the inflated root, so this call must follow createView.
        mView = (WebView) root.findViewById(R.id.loopeer_view_content);
        // JavaScript is switched on as soon as the view is found, before any page is loaded into
        // it.
        mView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onInitialLoad() {
    }

    @Override
    public void onPause() {
        if (mView != null) mView.onPause();
    }

    @Override
    public void onResume() {
        if (mView != null) mView.onResume();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        if (mView != null) {
            mView.destroy();
            // Cleared after destroy, so a later pause, resume or second destroy skips the
            // destroyed view.
            mView = null;
        }
    }
}
