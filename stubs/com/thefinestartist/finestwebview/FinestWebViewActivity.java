// Stand-in for FinestWebView (com.thefinestartist.finestwebview.FinestWebViewActivity): a screen
// with a WebView showing the url it was started with.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FinestWebViewActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_STATUS_BAR_COLOR_RES = "statusBarColorRes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int colorRes = getIntent().getIntExtra(EXTRA_STATUS_BAR_COLOR_RES, 0);
        if (colorRes != 0) getWindow().setStatusBarColor(getResources().getColor(colorRes, null));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
