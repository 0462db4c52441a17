/*
 * Shows one web page in an X5WebView, taking the page address and title bar text from the "url"
 * and "title" intent extras.
 */
package com.brinevik.xyb.ui.mall;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.view.web.X5WebView;

public class NullWebViewActivity extends BaseActivity {
    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_null_web);

    }

    @Override
    public void initView() {
        webView = (X5WebView) findViewById(R.id.web_view);

        // Either extra may be missing. A null or empty title keeps the default title bar text, and
        // a null or empty url loads nothing.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(title))
            titleBar.setTitleContent(title);

        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
