/*
 * Sets up a WebView with JavaScript on and a plain WebViewClient, and gives it one loading entry
 * point that either fetches a URL or renders supplied HTML.
 */
package com.zalsaren.yspmy.weight.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that keeps page navigation inside itself.
 */
public class WqWebView extends WebView {

    public WqWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient makes links load in this view instead of being handed to another
        // app.
        setWebViewClient(new WebViewClient());
    }

    /**
     * Loads url; a non-empty second argument is loaded instead as the page's HTML with url as base.
     */
    public void loadPage(String url, String html) {
        if (html == null || html.isEmpty()) {
            loadUrl(url);
        } else {
            // url serves as the base for relative links in html; no history URL is set.
            loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        }
    }
}
