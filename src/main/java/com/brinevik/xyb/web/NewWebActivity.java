/*
 * Shows a web page described by an HttpDialogBean and connects it to native screens. The bean
 * arrives in one of two ways: as a sticky EventBus post handled by getData(HttpDialogBean), or
 * fetched from the server when the intent carries an H5_CODE extra. Either way it is stored in the
 * bean field and setlodeH5 loads the page URL with the user id, random key and token appended. The
 * WebViewClient set in initView catches URLs that contain custom markers and opens product, video,
 * photo, member, chat or list screens, or the share sheet, instead of loading them. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.brinevik.xyb.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.tencent.open.utils.Global;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.entity.ShareSuccessEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.H5JumpEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.CouponListActivity;
import com.brinevik.xyb.ui.me.MyMemberCentreActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.ShareActionSheet;
import com.brinevik.xyb.view.textview.X5WebView1;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewWebActivity extends BaseActivity {
    X5WebView1 webView;
    /**
     * Holds the H5_CODE intent extra; when it is empty, the page can only come from a sticky
     * HttpDialogBean event.
     */
    String code = "";
    /**
     * Set by the sticky event or by a successful fetch; until then it is null, and the share, back
     * and login handlers check for that.
     */
    private HttpDialogBean bean;
    public static final String H5_CODE = "H5_CODE";

    /**
     * Requires bean and the application's tokenEntity data to be non-null, since both are read
     * without checks.
     */
    private void setlodeH5() {
        titleBar.setTitleContent(bean.getTitle());
        //先获取h5地址 ，在拼接用户信息
        webView.loadUrl(bean.getJumpTo() + "?userId=" + XYBApplication.getInstance().getUserId_2() + "" +
                "&randomkey=" + XYBApplication.getInstance().tokenEntity.getData().getRandomKey() + "" +
                "&token=" + XYBApplication.getInstance().tokenEntity.getData().getToken() + "&isapp=1");
        // When jumpTo is empty, this second load replaces the first one, so popupUrl is shown
        // instead.
        if (TextUtils.isEmpty(bean.getJumpTo())) {
            webView.loadUrl(bean.getPopupUrl());
        }
        // An empty or non-zero share type shows the share icon, for example "2" shows it and "0"
        // hides it; a non-numeric value makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(bean.getShareType()) || Integer.parseInt(bean.getShareType()) != 0) {
            //是否支持分享
            titleBar.getRightImg().setVisibility(View.VISIBLE);
        } else {
            //不支持分享
            titleBar.getRightImg().setVisibility(View.GONE);
        }
        // Clicks go to onClick, which picks between the coupon list and the share sheet using the
        // same jump-type test as below.
        titleBar.getRightImg().setOnClickListener(this);
        //赚积分领取优惠券
        if (!TextUtils.isEmpty(bean.getJumpType()) && Integer.parseInt(bean.getJumpType()) == 16) {
            titleBar.getRightImg().setVisibility(View.VISIBLE);
            titleBar.getRightImg().setImageResource(R.drawable.shengqian_icon);

        }
    }
    /**
     * Builds a ShareEntity from the bean and opens the share sheet; the callbacks read
     * bean.getShareType() again when a target is tapped.
     */
    private void shareDialog() {

        if (bean == null) {
            return;
        }

        final ShareEntity shareEntity = new ShareEntity();
        shareEntity.setVideo(false);
        // The shared link carries only the user id and isshare=1, not the random key or token used
        // in setlodeH5.
        shareEntity.setUrl(bean.getJumpTo() + "?userId=" + XYBApplication.getInstance().getUserId_2() + "&isshare=1");
        shareEntity.setTitle(bean.getTitle());
        shareEntity.setContent(bean.getContent());
        String path = "";
        // sharePic is preferred over pic; if both are empty no image URL is set and path stays
        // empty in the mini-program link.
        if (!TextUtils.isEmpty(bean.getSharePic())) {
            shareEntity.setImageUrl(bean.getSharePic());
            path = bean.getSharePic();
        } else if (!TextUtils.isEmpty(bean.getPic())) {
            shareEntity.setImageUrl(bean.getPic());
            path = bean.getPic();
        }
        shareEntity.setSmallProgramUrl("/page/tabBar/index/index?link={\"type\":\"webview\",\"id\":\"" + bean.getJumpTo() + "\",\"pic\":\"" + path + "\",\"title\":\"" + bean.getTitle() + "\"}");
        ShareActionSheet.OnShareClickListener listener = new ShareActionSheet.OnShareClickListener() {
            @Override
            public void shareToQQ(boolean isQZone) {
                SNSShareUtil.getInstance(NewWebActivity.this).shareToQQ(NewWebActivity.this, shareEntity, isQZone);
            }

            @Override
            public void shareToWeiXin(int type) {
                // With share type "2", type 0 sends a mini-program card and type 1 a normal share;
                // any other type sends nothing. Other share types always use the normal share with
                // the given type.
                if ("2".equals(bean.getShareType())) {
                    //分享小程序
                    if (type == 0) {
                        //个人聊天
                        SNSShareUtil.getInstance(NewWebActivity.this).shareToWinXinSmallProgram(shareEntity);

                    } else if (type == 1) {
                        SNSShareUtil.getInstance(NewWebActivity.this).shareToWeiXin(shareEntity, type, 2);
                    }

                } else {
                    SNSShareUtil.getInstance(NewWebActivity.this).shareToWeiXin(shareEntity, type, 2);
                }

            }

            @Override
            public void report() {

            }
        };

        ShareActionSheet.createBuilder(NewWebActivity.this, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .bindData(shareEntity)
                .setShareClickListener(listener)
                .isHide(false)
                .show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IsShareSucess(ShareSuccessEntity shareSuccessEntity) {
        if (shareSuccessEntity.isShareSucess()) {
            webView.loadUrl("javascript:vueData.p_shareSuccess()");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(HttpDialogBean bean) {
        if (bean == null) {
            showToast("获取数据失败");
            return;
        }
        this.bean = bean;
        setlodeH5();
    }

    @Override
    public void initView() {
        webView = (X5WebView1) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                //调用js代码
                webView.loadUrl("javascript:videoPlay()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                if (urls.contains("goodsid:")) {
                    // For "goodsid:123", split(":") gives ["goodsid", "123"] and "123" becomes the
                    // goodsId extra.
                    String[] value = urls.split(":");
                    //跳转商品详情, 后面加上id
                    startActivity(new Intent(NewWebActivity.this, NewMallInfoActivity.class).putExtra("goodsId", value[1]));
                    return true;
                } else if (urls.contains("videoid:")) {
                    String[] value = urls.split(":");
                    //跳转视频详情,显示, 后面加上id
                    startActivity(new Intent(NewWebActivity.this, VideoDetailActivity.class).putExtra("post_id", Long.parseLong(value[1])));
                    return true;
                } else if (urls.contains("share:")) {
                    urls.split(":");
                    shareDialog();
                    return true;
                } else if (urls.contains("picsxyt:")) {
                    // For "picsxyt:a.jpg,b.jpg xyt:1" the parts are "pics", the comma-separated
                    // image list and "1", which becomes the preview's start position. The first
                    // part must equal "pics" exactly, so the URL must start with it.
                    String[] value = urls.split("xyt:");
                    if ("pics".equals(value[0])) {
                        String[] s1 = value[1].split(",");
                        int num = Integer.parseInt(value[2]);
                        ArrayList<String> urlList = new ArrayList<>();
                        for (int i = 0; i < s1.length; i++) {
                            urlList.add(s1[i]);
                        }
                        Intent intentIc = new Intent(Global.getContext(), PhotoPreviewActivity.class);
                        intentIc.putStringArrayListExtra("photos_path", urlList);
                        intentIc.putExtra("position", num);
                        startActivity(intentIc);
                    }
                    // Returns true even when the first part is not "pics", so such a URL is
                    // swallowed without any action.
                    return true;
                } else if (urls.contains("login:1")) {
                    // The toast is shown only when AppUtils.toNotLogin returns true.
                    if (AppUtils.toNotLogin(NewWebActivity.this)) {
                        showToast("已经登录成功了，请返回重新进入");
                    }
                    return true;
                } else if (urls.contains("member:1")) {
                    //会员中心
                    startActivity(new Intent(NewWebActivity.this, MyMemberCentreActivity.class));
                    return true;
                } else if (urls.contains("contact:1")) {
                    //联系客服
                    if (AppUtils.toNotLogin(Global.getContext())) {
                        Intent meiqiaIntent = new MQIntentBuilder(NewWebActivity.this).build();
                        startActivity(meiqiaIntent);
                    }
                    return true;
                } else if (urls.contains("jumpxyt:")) {
                    String[] value = urls.split("xyt:");
                    // The text after "jumpxyt:" is parsed as JSON into H5JumpEntity; range 1 opens
                    // the mall list, 2 opens the shop list, and any other number opens
                    // MainActivity on tab 1.
                    H5JumpEntity jumpEntity = new Gson().fromJson(value[1], H5JumpEntity.class);
                    if (!TextUtils.isEmpty(jumpEntity.getRange())) {
                        if (Integer.parseInt(jumpEntity.getRange()) == 1) {
                            //跳转到商超
                            startActivity(new Intent(NewWebActivity.this, MallListActivity.class).putExtra("type_id", jumpEntity.getJumpTo()));

                        } else if (Integer.parseInt(jumpEntity.getRange()) == 2) {
                            //跳转到便利店列表页
                            startActivity(new Intent(NewWebActivity.this, MallShopListActivity.class).putExtra("type_id", jumpEntity.getJumpTo()));

                        } else {
                            //跳转到响应tab 页面
                            startActivity(new Intent(NewWebActivity.this, MainActivity.class).putExtra("tab_index", 1));

                        }
                        return true;
                    }
                    // With an empty range nothing is opened and the WebView loads the URL itself.
                    return false;
                } else
                    return false;
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLoginSuccess(LoginSuccessEntity entity) {
        if (bean == null) {
            return;
        }
        //先获取h5地址 ，在拼接用户信息
        webView.loadUrl(bean.getJumpTo() + "?userId=" + XYBApplication.getInstance().getUserId_2() + "" +
                "&randomkey=" + XYBApplication.getInstance().tokenEntity.getData().getRandomKey() + "" +
                "&token=" + XYBApplication.getInstance().tokenEntity.getData().getToken() + "&isapp=1");
    }
    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the title bar's right icon is handled. Jump type 16 opens the coupon list and every
        // other case opens the share sheet.
        if (viewId == R.id.right_img) {
            //分享
            if (bean != null && !TextUtils.isEmpty(bean.getJumpType()) && Integer.parseInt(bean.getJumpType()) == 16) {
                startActivity(new Intent(NewWebActivity.this, CouponListActivity.class));
            } else {
                shareDialog();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Registering delivers any pending sticky HttpDialogBean right away, so the page can start
        // loading before the code fetch below.
        EventBus.getDefault().register(this);
        code = getIntent().getStringExtra(H5_CODE);
        if (!TextUtils.isEmpty(code)) {
            getData(code);
        }
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //type_to 为 1 时直接跳转到首页
                if (bean != null && bean.getType_to() == 1) {
                    startActivity(new Intent(NewWebActivity.this, MainActivity.class));
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity after it is destroyed, before
        // the WebView is torn down.
        EventBus.getDefault().unregister(this);
        webView.reload();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history, and only leaves the page when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // With type_to 1, MainActivity is started, and the key still goes to super so the normal
        // back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && bean != null && bean.getType_to() == 1) {
            startActivity(new Intent(NewWebActivity.this, MainActivity.class));
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.loadUrl("javascript:videoPause()");
    }



    /**
     * Posts {"code": code} to index/icon/code. On success the result replaces bean and the page
     * loads; on failure only the loading dialog closes, so no page is loaded.
     */
    private void getData(String code) {
        mDialog.showLoadingDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        NewHttpRequestManager.getInstance().sendRequest("index/icon/code", jsonObject, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(HttpDialogBean result) {
                mDialog.dismissLoadingDialog();
                bean = result;
                setlodeH5();
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                mDialog.dismissLoadingDialog();
            }
        });

    }
}
