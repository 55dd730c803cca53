/*
 * Shows a fixed web page in a WebView whose client keeps link navigation inside the view.
 */
package com.renteria.renter.activity.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;

public class WebSignActivity extends CustomTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("http://astro.sina.cn/fortune/starent?vt=4");

        // Links followed from the page are routed through this client instead of an outside
        // browser.
        webView.setWebViewClient(new WebSignViewClient(this));
    }
}
