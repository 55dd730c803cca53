/*
 * Keeps agreement page navigation inside the WebView and tells UserAgreementActivity to hide its
 * title progress once a page finishes loading.
 */
package com.renteria.renter.activity.user;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
    private UserAgreementActivity activity;

    public AgreementWebViewClient(UserAgreementActivity act) {
        activity = act;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideTitleProgress();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // reject pages with invalid certificates
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link here and returning true keeps followed links in this WebView instead of
        // handing them to another app.
        view.loadUrl(url);
        return true;
    }
}
