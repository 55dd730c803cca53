/*
 * Shows an agreement page in a WebView. onCreate sets up the view with AgreementWebViewClient and
 * starts UserAgreementTask, and loadAgreement loads whatever URL setUrl stored. Title progress is
 * hidden when the page finishes or when there is no URL to load.
 */
package com.renteria.renter.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;

public class UserAgreementActivity extends CustomTitleActivity {
    private String url;
    private WebView webView;

    public void setUrl(String url) {
        this.url = url;
    }

    public void loadAgreement() {
        // With no URL nothing will finish loading, so progress is hidden here instead of in
        // onPageFinished.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
        else
            hideTitleProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView)findViewById(R.id.webView);
        titleProgress = (ProgressBar)findViewById(R.id.progress);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new AgreementWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE fetches from the network each time rather than from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        UserAgreementTask task = new UserAgreementTask(this);
        task.execute();
    }
}
