package com.fenlano.app.ui.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app web screen NavigationUtils opens where no browser can show a link (TV): a full-screen
 * WebView loading the "WEB_CONTENT" URL. Links open in the same view, and Back steps back through
 * its pages before closing the screen.
 */
public final class WebTvActivity extends Activity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView view = new WebView(this);
        view.setWebViewClient(new WebViewClient());
        this.webView = view;
        setContentView(view);
        String url = getIntent().getStringExtra("WEB_CONTENT");
        // Without a URL there is nothing to show.
        if (url == null) {
            finish();
            return;
        }
        if (savedInstanceState == null || view.restoreState(savedInstanceState) == null) {
            view.loadUrl(url);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.webView.saveState(outState);
    }

    @Override
    public final void onBackPressed() {
        WebView view = this.webView;
        if (view != null && view.canGoBack()) {
            view.goBack();
            return;
        }
        super.onBackPressed();
    }
}
