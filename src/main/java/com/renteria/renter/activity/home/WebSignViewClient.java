/*
 * Keeps link navigation inside the WebView by loading each requested URL into the same view.
 */
package com.renteria.renter.activity.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebSignViewClient extends WebViewClient {

    private final WebSignActivity activity;

    WebSignViewClient(WebSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loading tells the WebView the request is handled, so it does not
        // also load the URL itself.
        return true;
    }
}
