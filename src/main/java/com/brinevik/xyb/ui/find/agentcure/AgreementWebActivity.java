/*
 * Shows a web page whose URL and title come from the launching intent, and turns a few custom link
 * strings into moves to other screens. onCreate sets the layout and, when a province extra is
 * present, asks the server whether a popup should be shown. initView loads the page and installs
 * the link handling. bindEvent wires the title bar's back image. The isSpl extra, stored in type,
 * decides how leaving works: any value closes back to the caller, while a missing extra (-1) opens
 * MainActivity first. The hardware back key walks the page history before it does either.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.find.defects.DefectsListActivity;
import com.brinevik.xyb.ui.find.material.MaterialListActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.web.MerchantWebView;

public class AgreementWebActivity extends BaseActivity {
    private MerchantWebView webView;
    private String mTitle, mUrl;
    /**
     * -1 when the intent has no isSpl extra; in that case both back paths start MainActivity.
     */
    private int type;
    final static String TAG = "AgreementWebActivity";


    /**
     * Sends the province code to the popup endpoint. On success it copies the popup title,
     * content, picture and URL into the generic dialog fields, sets fixed times, key and jump-type
     * values, and hands the bean to the H5 dialog. Start and failure callbacks do nothing, so a
     * failed request shows no popup.
     */
    private void getShowDialog(String province) {
        JsonObject param = new JsonObject();
        param.addProperty("code", province);
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/appIconPopup", param, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(HttpDialogBean result) {
                result.setTitle(result.getPopupTitle());
                result.setContent(result.getPopupContent());
                result.setTimes(0);
                result.setKey("1");
                result.setPic(result.getPopupPic());
                result.setJumpType("2");
                result.setJumpTo(result.getPopupUrl());
                mDialog.showH5Dialog(result);
            }

            @Override
            public void onRequestFailed(String code, String message) {

            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initView() {
        webView = (MerchantWebView) findViewById(R.id.agreement_webview);
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("web_url");
        type = getIntent().getIntExtra("isSpl", -1);

        // Returns early only when both extras are empty. If just one is present, the title is set
        // and the URL is loaded with the other one null or empty.
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mUrl)) {
            showToast("数据获取失败");
            return;
        }

        titleBar.setTitleContent(mTitle);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each match is whole-string and case-insensitive, so "NEXTXYT:1" matches but
                // "nextxyt:1?a=b" does not. A matched scheme returns true so the WebView never
                // tries to load it. Any other URL returns false and loads inside this same
                // WebView.
                Log.e(TAG, "shouldOverrideUrlLoading: " + url);
                if (url.equalsIgnoreCase("nextxyt:1")) {
                    // Copies every extra of this activity's intent into the payment screen's
                    // intent, then closes this page.
                    startActivity(new Intent(AgreementWebActivity.this, SendPayDataActivity.class).putExtras(getIntent()));
                    finish();
                    return true;
                } else if (url.equalsIgnoreCase("dopenxyt:1")) {
                    // Each of the three open schemes navigates only when AppUtils.toNotLogin
                    // returns true. It then stores a guide-seen flag in shared preferences and
                    // finishes. When toNotLogin returns false the URL is still consumed, and the
                    // page stays where it is.
                    if (AppUtils.toNotLogin(AgreementWebActivity.this)) {
                        startActivity(new Intent(AgreementWebActivity.this, DefectsListActivity.class));
                        SharedPreferenceUtils.putBoolean("is_dehects_guide", true, AgreementWebActivity.this);
                        finish();
                    }
                    return true;
                } else if (url.equalsIgnoreCase("lopenxyt:1")) {
                    if (AppUtils.toNotLogin(AgreementWebActivity.this)) {
                        startActivity(new Intent(AgreementWebActivity.this, MaterialListActivity.class));
                        SharedPreferenceUtils.putBoolean("is_material_guide", true, AgreementWebActivity.this);
                        finish();
                    }
                    return true;
                } else if (url.equalsIgnoreCase("dgopenxyt:1")) {
                    if (AppUtils.toNotLogin(AgreementWebActivity.this)) {
                        startActivity(new Intent(AgreementWebActivity.this, AgentCureActivity.class));
                        SharedPreferenceUtils.putBoolean("is_treatment_guide", true, AgreementWebActivity.this);
                        finish();
                    }
                    return true;
                }
                return false;
            }

        });

        webView.loadUrl(mUrl);
    }


    @Override
    public void bindEvent() {
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type -1 means no isSpl extra was passed, so MainActivity is started before
                // finishing.
                if (type != -1) {
                    finish();
                } else {
                    startActivity(new Intent(AgreementWebActivity.this, MainActivity.class));
                    finish();
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        //按省份请求是否弹框
        String stringExtra = getIntent().getStringExtra("province");
        // The popup request is made only for a non-empty province. A missing extra skips it.
        if (!TextUtils.isEmpty(stringExtra)) {
            getShowDialog(stringExtra);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back only steps back one page and the key is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // This branch runs only for back, not for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK && type == -1) {
            startActivity(new Intent(AgreementWebActivity.this, MainActivity.class));
        }
        // The key still reaches the base handler, so back behaves normally after MainActivity has
        // been started.
        return super.onKeyDown(keyCode, event);
    }

}
