/*
 * Ties a JavaScript-enabled WebView from the activity's layout to the activity's lifecycle,
 * pausing, resuming and destroying it along with the activity.
 */
package com.valvanor.page.web;

import android.app.Activity;
import android.webkit.WebView;

import com.ralmebex.R;
import com.valvanor.page.LifecycleCallbacks;
import com.valvanor.pattern.WebCapable;

/**
 * Runs the WebView of an activity laid out with valvanor_layout_web along with the activity.
 */
public class WebActivityManager implements LifecycleCallbacks, WebManager {

    private final Activity mActivity;
    private WebView mView;

    public WebActivityManager(Activity activity, WebCapable webView) {
        mActivity = activity;
    }

    @Override
    public void onCreate() {
        // The activity's content must already be set before onCreate, so that the lookup finds the
        // view.
        mView = (WebView) mActivity.findViewById(R.id.loopeer_view_content);
        mView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onInitialLoad() {
    }

    @Override
    public void onPause() {
        // No null check here, so onCreate must run before pause, resume or destroy.
        mView.onPause();
    }

    @Override
    public void onResume() {
        mView.onResume();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        // mView is kept after destroy, so no callback may follow onDestroy.
        mView.destroy();
    }
}
