/*
 * A WebViewClient for the live page that keeps a reference to the AllLiveFragment it was made for.
 * It overrides no WebViewClient behaviour.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebViewClient;

/**
 * Web client of the live page, kept with its fragment.
 */
public class AllLiveWebClient extends WebViewClient {

    private final AllLiveFragment fragment;

    public AllLiveWebClient(AllLiveFragment fragment) {
        this.fragment = fragment;
    }
}
