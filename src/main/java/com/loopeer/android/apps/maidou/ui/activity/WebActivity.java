/*
 * Shows a server document in a WebView. onCreate reads a title and a document key from the intent,
 * builds the page address from the document prefix and wires the WebView clients. onResume then
 * loads that address each time the activity returns to the foreground, and onStop halts loading. A
 * view switcher shows its first child until the page reports full progress, then its second child.
 * Main-frame load errors on API 23 and later appear as a toast.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.WebBrowserActivityBinding;
import com.loopeer.android.apps.maidou.network.ServiceFactory;
import com.loopeer.android.apps.maidou.util.ToastUtils;

public class WebActivity extends MaiDouBaseActivity {

    /**
     * Shared base for every address this screen opens; readIntentExtras appends the intent's
     * document key to it.
     */
    private static final String DOCUMENT_URL_PREFIX = ServiceFactory.BASE_URL + "system/document/";
    private WebBrowserActivityBinding binding;
    private String pageTitle;
    private String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_browser);
        readIntentExtras();
        setupWebView();
    }

    private void readIntentExtras() {
        // When the key extra below is absent, Java string concatenation appends the text null
        // rather than failing.
        pageTitle = getIntent().getStringExtra("extra_web_title");
        // The extra is always appended to the server's document prefix, so the http check below
        // passes unchanged while that prefix stays as it is.
        pageUrl = DOCUMENT_URL_PREFIX + getIntent().getStringExtra("extra_web_url_key");
        if (!pageUrl.startsWith("http")) {
            pageUrl = "https://" + pageUrl;
        }
    }

    private void setupWebView() {
        // Child 0 stays visible until loading finishes; the chrome client below flips to child 1
        // at progress 100.
        binding.switcher.setDisplayedChild(0);

        setTitle(pageTitle);

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Skips the switch once the activity is finishing, so no view is updated during
                // teardown.
                if (!WebActivity.this.isFinishing()) {
                    if (newProgress == 100) {
                        binding.switcher.setDisplayedChild(1);
                    }
                }
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback overload and isForMainFrame exist only from API 23; failures of
                // subresources such as an image raise no toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request.isForMainFrame()) {
                        ToastUtils.showToast(error.getDescription().toString());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the page on every return to the foreground,
        // the first start included.
        binding.webView.loadUrl(pageUrl);
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.webView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden, emptied and destroyed before super.onDestroy runs.
        if (binding.webView != null) {
            binding.webView.getSettings().setBuiltInZoomControls(true);
            binding.webView.setVisibility(View.GONE);
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
        super.onDestroy();
    }
}
