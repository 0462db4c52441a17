/*
 * Hosts an X5 WebView that loads the title and URL passed in the intent. It turns certain
 * navigations from the page into native actions: a private chat with the support account, the
 * recharge screen, a dial confirmation and a photo preview. It also registers itself as the RongIM
 * user info provider, answering from a two-entry list that holds the current user and the support
 * account. A loading dialog is shown when a page starts and dismissed when it finishes.
 */
package com.brinevik.xyb.ui.svip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserModel;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.web.X5WebView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class WebActivity extends BaseActivity implements RongIM.UserInfoProvider{

    private X5WebView webView;
    private String TitleStr = "";
    private String url = "";

    /**
     * Filled in onCreate; getUserInfo searches it by id.
     */
    ArrayList<UserModel> userList = null;
    @Override
    public void initView() {
        webView = (X5WebView) findViewById(R.id.web_view);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);

        // The second argument asks RongIM to cache the user info this provider returns.
        RongIM.setUserInfoProvider(this, true);

        TitleStr = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        titleBar.setTitleContent(TitleStr);
        setWebview();

        userList = new ArrayList<UserModel>();
        // Concatenating with an empty string turns the current user's id into a String, so
        // getUserInfo can compare it with the requested id.
        userList.add(new UserModel(""+XYBApplication.getInstance().getUserId_2(),XYBApplication.getInstance().getUserName(),XYBApplication.getInstance().getAvatar()));
        // Its id matches the target id of startPrivateChat below, so the chat shows this name and
        // avatar for the support side.
        userList.add(new UserModel("8888888","救治客服"
                ,"http://media-bucket.example/1505470485145895-IMG_1800.JPG"));
    }

    private void setWebview(){
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                return super.shouldOverrideKeyEvent(webView, keyEvent);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showLoadingDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                System.out.println(".......url......."+s);
                String [] str = null;
                // Only URLs containing xyt: are split, and str[0] is whatever comes before the
                // first xyt:. A photo request therefore has the form pics, xyt:, comma-separated
                // paths, xyt:, index; for example, picsxyt:a.jpg,b.jpgxyt:1 splits into pics,
                // a.jpg,b.jpg and 1.
                if(s.contains("xyt:")){
                    str = s.split("xyt:");
                }
                // The three control URLs must match exactly, with nothing before or after them.
                if("contact:1".equals(s)){
                    //点击联系救治客服

                    if(RongIM.getInstance()!=null){
                        RongIM.getInstance().startPrivateChat(WebActivity.this, "8888888", "救治客服");
                    }
                }else if("pay:1".equals(s)){
                    //点击充值
                    startActivity(new Intent(WebActivity.this,PayActivity.class));
                }else if("call:1".equals(s)){
                    //救助电话
                    mDialog.showIsSure("13000000000",true, new MyDialog.Dialogvalue() {
                        @Override
                        public void ensure(Object value) {
                            //前往联络
                            callPhone("13000000000");
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                }
                else if(str != null && "pics".equals(str[0])){
                    //点击查看图片列表和选择点击图片数组下标位置
                    String [] data = str[1].split(",");
                    // str[2] must parse as an int and becomes the preview's starting position; the
                    // example above opens two photos starting at index 1.
                    int index = Integer.parseInt(str[2]);
                    ArrayList<String> photos_path = new ArrayList<String>();
                    for (int i = 0; i < data.length; i++) {
                        photos_path.add(data[i]);
                    }
                    startActivity(new Intent(WebActivity.this, PhotoPreviewActivity.class).putStringArrayListExtra("photos_path",photos_path)
                            .putExtra("position",index));
                }
                // Returning true stops the WebView from loading the URL itself. Any URL containing
                // xyt: is consumed even when its prefix is not pics, and every other URL loads
                // normally.
                return str!=null || "contact:1".equals(s) || "pay:1".equals(s) || "call:1".equals(s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不加载
            }
        });

        // Loading starts only after the client is installed, so the first page already gets the
        // loading dialog and URL interception.
        webView.loadUrl(url);
    }
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
    @Override
    public UserInfo getUserInfo(String s) {
        // A linear search by exact id. Any id not in the list gets null.
        for (UserModel model : userList)
        {
            if(model.getId().equals(s))
                return new UserInfo(model.getId(), model.getName(), Uri.parse(model.getUrl()));
        }
        return null;
    }
}
