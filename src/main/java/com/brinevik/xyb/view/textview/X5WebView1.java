/*
 * Configures a Tencent X5 web view the same way whether it is built from code or inflated from a
 * layout: both constructors run one setup, which keeps tapped links inside the view and turns on
 * scripts, file access, zoom support without built-in controls, a wide viewport, DOM and database
 * storage, app cache and geolocation.
 */
package com.brinevik.xyb.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web view used by the generic web screens, with JavaScript and storage on.
 */
public class X5WebView1 extends WebView {

    public X5WebView1(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps a tapped link in this view instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
    }
}
