/*
 * Activity that shows one web page in an X5WebView1, taking the page title and address from the
 * launching intent's "title" and "url" extras.
 */
package com.brinevik.xyb;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.view.textview.X5WebView1;

public class Web1 extends BaseActivity {

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        // The view is looked up in the layout set by onCreate. With no intent, neither the title
        // nor the page is set.
        WebView view = (X5WebView1) this.findViewById(R.id.web_view);

        if (getIntent() == null) {
            return;
        }
        titleBar.setTitleContent(getIntent().getStringExtra("title"));
        view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // Unspecified orientation lets the system choose the screen orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
