/*
 * WebView client for the news page. It keeps every followed link inside the same WebView and shows
 * a bundled error page from the app's assets when loading fails.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {
    final NewsActivity activity;
    private final WebView webView;

    NewsWebViewClient(NewsActivity newsActivity, WebView webView) {
        this.activity = newsActivity;
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        this.webView.loadUrl("file:///android_asset/html/" + "error" + ".html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL in this view tells the WebView the navigation was
        // handled here.
        view.loadUrl(url);
        return true;
    }
}
