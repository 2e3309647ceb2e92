/*
 * Wraps one WebView and passes each builder call straight to the matching WebView method,
 * returning itself for chaining.
 */
package com.nd.hy.android.webview.builder;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the web view library's builder: each call does that on the WebView.
 */
public final class WebViewBuilder {

    private final WebView webView;

    private WebViewBuilder(WebView webView) {
        this.webView = webView;
    }

    public static WebViewBuilder with(WebView webView) {
        return new WebViewBuilder(webView);
    }

    @SuppressLint("JavascriptInterface")
    public WebViewBuilder addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBuilder enableJavaScript() {
        webView.getSettings().setJavaScriptEnabled(true);
        return this;
    }

    public WebViewBuilder setWebClient(WebViewClient client) {
        webView.setWebViewClient(client);
        return this;
    }

    public WebViewBuilder loadUrl(String url) {
        webView.loadUrl(url);
        return this;
    }
}
