package com.brinevik.xyb.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web view with the settings the app's pages need. A page can sit inside a scrolling list: the
 * isTouch callback tells the owner whether the list may take the current drag (true) or the page
 * still scrolls itself (false).
 */
public class X5WebView extends WebView {

    private isTouch isTouch;
    private float mLastY;

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        // Links open inside this view unless the owner sets its own client.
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
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
    }

    public void setIsTouch(isTouch isTouch) {
        this.isTouch = isTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTouch != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getY();
                    isTouch.isTouch(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - mLastY;
                    mLastY = ev.getY();
                    if (dy > 0) {
                        // Finger moving down: the page scrolls toward its top while it is not there.
                        isTouch.isTouch(getWebScrollY() <= 0);
                    } else if (dy < 0) {
                        int contentBottom = (int) (getContentHeight() * getScale());
                        isTouch.isTouch(getWebScrollY() + getHeight() >= contentBottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isTouch.isTouch(true);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface isTouch {
        void isTouch(boolean isTouch);
    }
}
