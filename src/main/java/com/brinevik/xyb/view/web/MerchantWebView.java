/*
 * Sets up a system WebView the same way from either constructor and, once an ITouch listener is
 * set, reports before each touch event reaches the page whether it belongs to a one-finger or a
 * multi-finger gesture. The event is always passed on to the WebView afterwards, so the reports
 * never change what the page receives.
 */
package com.brinevik.xyb.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * System web view for the merchant pages (its owners set android.webkit clients). It reports
 * whether the current touch uses one finger or several, so an outer scroll view can leave a pinch
 * to the page.
 */
public class MerchantWebView extends WebView {

    /**
     * Null until setITouch is called; while it is null, dispatchTouchEvent reports nothing.
     */
    private ITouch iTouch;

    public MerchantWebView(Context context) {
        super(context);
        initSettings();
    }

    public MerchantWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        // Built-in zoom with the on-screen buttons hidden leaves zooming to gestures alone.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    public void setITouch(ITouch iTouch) {
        this.iTouch = iTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (iTouch != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Example: a second finger lands, giving ACTION_POINTER_DOWN with a count of
                    // 2, so onTouchPointerMult fires. ACTION_POINTER_UP is not handled, so after
                    // one finger lifts, the next single-finger move is what switches back to
                    // onTouchPointerSingle.
                    if (ev.getPointerCount() > 1) {
                        iTouch.onTouchPointerMult();
                    } else {
                        iTouch.onTouchPointerSingle();
                    }
                    break;
                // A gesture's start and end always report single, so a multi-finger state never
                // outlives its gesture.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    iTouch.onTouchPointerSingle();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface ITouch {
        void onTouchPointerSingle();

        void onTouchPointerMult();
    }
}
