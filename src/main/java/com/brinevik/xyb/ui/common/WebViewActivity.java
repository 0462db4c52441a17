/*
 * Shows a web page taken from the intent's "url" extra in an embedded web view. When a recruitment
 * record arrives in "relate_data", it also shows a chat bar and a share icon. onCreate reads the
 * extras, switches those controls on or off, sets up and loads the web view, and then posts a
 * browse count. The share sheet's report action opens a list of reasons, and confirming one sends
 * it through the presenter, whose result returns through Success or onFailure. The id, userid,
 * user_name and avatar fields copied from the record are shared by the chat button, the browse
 * post, the report and getUserInfo.
 */
package com.brinevik.xyb.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.logic.okhttps.OkHttp;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.recruit.contract.ReportContract;
import com.brinevik.xyb.ui.find.recruit.presenter.ReportPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.OptionUtil;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.ShareActionSheet;
import com.brinevik.xyb.view.textview.X5WebView1;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Implements the report contract view so the presenter can call back with report results, and the
 * user-info provider so chat can get a user from this screen.
 */
public class WebViewActivity extends BaseActivity<ReportPresenter> implements ReportContract.View, RongIM.UserInfoProvider {
    private static final String TAG = "WebViewActivity";
    protected X5WebView1 mBaseWebView;
    protected String mTitle;
    private String mCurrentUrl;
    private TextView txt_take;
    RelativeLayout lay;
    /**
     * Both stay 0 when no recruitment record is passed.
     */
    private long id, userid;
    protected String user_name;
    protected String avatar;
    private RecruitEntity recruitEntity;
    /**
     * The starting 0 is never read, because showDialog sets it to -1 before the confirm listener
     * that reads it exists.
     */
    private int tionPosition = 0;

    @Override
    public void initView() {
        titleBar.setRightImgOnClickListener(this);
        mBaseWebView = (X5WebView1) findViewById(R.id.web_view);
        txt_take = (TextView) findViewById(R.id.txt_take);
        lay = (RelativeLayout) findViewById(R.id.lay);
        txt_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false result from AppUtils.toNotLogin ends the tap here, so no chat is opened.
                if (!AppUtils.toNotLogin(WebViewActivity.this)) {
                    return;
                }
                if (RongIM.getInstance() != null) {
                    // The peer id is userid as a string and the chat title is user_name, both
                    // copied from the record in onCreate; the bar holding this button is hidden
                    // when there is no record.
                    RongIM.getInstance().startPrivateChat(WebViewActivity.this, userid + "", user_name);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        titleBar.setLeftImgOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The presenter is created before any user action, so the report confirm in showDialog
        // always finds one.
        createPresenter(new ReportPresenter(this));
        Intent intent = getIntent();
        if (null != intent) {
            mCurrentUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
            // Reads the same intent again; when the extra is missing, the four fields below keep
            // their defaults.
            recruitEntity = (RecruitEntity) getIntent().getSerializableExtra("relate_data");
            if (recruitEntity != null) {
                id = recruitEntity.getId();
                userid = recruitEntity.getUserId();
                user_name = recruitEntity.getNickName();
                avatar = recruitEntity.getAvatar();
            }
        }
        // The chat bar and the share icon depend only on whether a record was passed, so a plain
        // page shows neither.
        if (recruitEntity != null) {
            lay.setVisibility(View.VISIBLE);
            titleBar.setRightVisibility(View.VISIBLE);
        } else {
            lay.setVisibility(View.GONE);
            titleBar.setRightVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            titleBar.setTitleContent(mTitle);
        }

        // Starts the page load and shows a loading dialog that onPageFinished closes.
        initWebView();
        // Sends the browse count right away. Without relate_data, no browse count is sent.
        if (recruitEntity != null) {
            postShareNum();
        }
    }

    /**
     * Web history comes first: after following two links, two presses step back through them and a
     * third finishes the activity.
     */
    private void back() {
        if (!mBaseWebView.canGoBack()) {
            finish();
        } else {
            mBaseWebView.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every back press here, so the default handling never finishes
        // the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        // This dialog is only dismissed in onPageFinished, so it stays up until the first page
        // finishes.
        showLoadingDialog();
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings settings = mBaseWebView.getSettings();

        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Script and DOM storage are enabled so pages that rely on them can run inside this view.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE gives the app cache no practical size limit; getDir creates each private
        // directory if it is missing.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE)
                .getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mBaseWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            // Returning false lets the web view load the address itself, and returning true means
            // the app has handled it. The two addresses are compared exactly, ignoring case, so
            // the same page with a query string falls through to false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(".............." + url);
                if (url.equalsIgnoreCase("http://web.example/agreement.html")) {
                    return false;
                } else if (url.equalsIgnoreCase("http://web.example/1111.html")) {
                    // For this one page, a fixed short address is opened in an outside browser
                    // with a VIEW intent, and the tapped address is not loaded here.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("http://t.cn/REiWmtt"));//Url 就是你要打开的网址
                    intent.setAction("android.intent.action.VIEW");
                    startActivity(intent); //启动浏览器
                    return true;
                }
                return false;
            }
        });

        mBaseWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            // Returning true marks each console message as handled, so page logs are not passed on
            // to the default handler.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return true;
            }
        });
        // Downloads are not saved by the web view; the file address goes to whichever app handles
        // a VIEW intent for it.
        mBaseWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // The load is started last, so the first page's events reach the clients set above.
        mBaseWebView.loadUrl(mCurrentUrl);


    }

    /**
     * Handles taps on the title bar buttons: the left one steps back like the back key, and the
     * right one opens the share sheet.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_layout) {
            back();
        }
        if (i == R.id.right_img) {
            showShare();
        }
    }

    /**
     * 访问次数
     */
    private void postShareNum() {
        // The post carries the record id and the session key; both callbacks are empty, so its
        // outcome has no effect on the screen.
        Map<String, String> params = new ArrayMap<>();
        params.put("recruitId", id + "");
        params.put("sessionKey", XYBApplication.getInstance().getSessionKey());
        OkHttp.postAsync("https://203.0.113.10:8082/xyb/xybRecruit/browse", params, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
            }
        });
    }

    /**
     * Called by the presenter after a report. A toast appears only when isResult is true, and a
     * false result shows nothing.
     */
    @Override
    public void Success(AddOkEntity demandEntity) {
        if (demandEntity.isResult()) {
            showToast("举报成功");
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            default:
                break;
        }
    }

    /**
     * The userId argument is not used: whatever id is asked for, the answer is built from the
     * record's poster.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = new UserInfo(userid + "", user_name, Uri.parse(avatar));
        return userInfo;
    }

    /**
     * Reached only from the right title icon, which onCreate shows only when a record exists.
     */
    public void showShare() {
        final ShareEntity entity = new ShareEntity();
        // The address line joins province, city and county with no separator. For example, a job
        // "Cook" with salary 4000 gives the lines "岗位：Cook", "薪资：4000元/月" and the joined address.
        String desp = "岗位：" + recruitEntity.getJobName() + "\n" +
                "薪资：" + recruitEntity.getSalary() + "元/月\n" +
                "地址：" + recruitEntity.getProvince() + recruitEntity.getCity() + recruitEntity.getCounty();

        // The shared link is the record's share address with share=1 added as a query parameter.
        entity.setUrl(recruitEntity.getShareUrl() + "?share=1");
        entity.setTitle("人才招聘");
        entity.setContent(desp);
        entity.setImg_default(R.drawable.logo);
        ShareActionSheet.OnShareClickListener listener = new ShareActionSheet.OnShareClickListener() {
            @Override
            public void shareToQQ(boolean is_qzone) {
                SNSShareUtil.getInstance(WebViewActivity.this).shareToQQ(WebViewActivity.this, entity, is_qzone);
            }

            @Override
            public void shareToWeiXin(int weixin_type) {
                SNSShareUtil.getInstance(WebViewActivity.this).shareToWeiXin(entity, weixin_type, 0);
            }

            // Report opens the list of reasons given by OptionUtil.getReport().
            @Override
            public void report() {
                showDialog(OptionUtil.getReport());
            }
        };

        ShareActionSheet
                .createBuilder(this, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .bindData(entity)
                .setShareClickListener(listener)
                .show();
    }

    /**
     * Shows the report reasons as a list in a bottom dialog. tionPosition holds the last tapped
     * row. It is reset to -1 at each opening, and confirming does nothing until a row is tapped.
     */
    private void showDialog(final List<OptionModel> list) {
        tionPosition = -1;
        final Dialog mCameraDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.pop_listview, null);
        ListView lv_pop = (ListView) root.findViewById(R.id.lv_pop);
        TextView txt_cansel = (TextView) root.findViewById(R.id.txt_cansel);
        TextView txt_sure = (TextView) root.findViewById(R.id.txt_sure);
        // The row's check mark and colour change only after setCheckItem has chosen a row; until
        // then, with checkedItem at -1, each row keeps its layout's default look.
        final MyBaseAdapter myBaseAdapter = new MyBaseAdapter(this, list, R.layout.item_list_check) {
            @Override
            public void convert(ViewHolder holder, Object item, final int position, int checkedItem) {
                TextView txt_name = (TextView) holder.findViewById(R.id.txt_name);
                ImageView img_check = (ImageView) holder.findViewById(R.id.img_check);
                txt_name.setText(list.get(position).getName());
                if (checkedItem != -1) {
                    if (checkedItem == position) {
                        img_check.setVisibility(View.VISIBLE);
                        txt_name.setTextColor(getResources().getColor(R.color.blue_nor));
                    } else {
                        img_check.setVisibility(View.GONE);
                        txt_name.setTextColor(getResources().getColor(R.color.content));
                    }
                }
            }
        };
        lv_pop.setAdapter(myBaseAdapter);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle_pop); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, these offsets place the window across the full width, 20 pixels
        // away from its default bottom position.
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = this.getResources().getDisplayMetrics().widthPixels; // 宽度
        // More than eight reasons get a fixed height of the screen height minus 300 pixels, so the
        // list scrolls. A 1920-pixel screen gives 1620. Eight or fewer reasons wrap their content.
        if (list.size() > 8) {
            lp.height = getScreenHeight() - 300; // 高度
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        root.measure(0, 0);
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
        txt_cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        // Sends the record id and the chosen reason's name to the presenter, which answers through
        // Success or onFailure.
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tionPosition < 0) {
                    return;
                }
                mCameraDialog.dismiss();
                presenter.getReport(id, list.get(tionPosition).getName());
            }
        });
        // The id parameter here hides the field only inside this method. The confirm listener
        // above still sends the record's id. Each row tap updates the adapter's check mark and
        // tionPosition together.
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myBaseAdapter.setCheckItem(position);
                tionPosition = position;
            }
        });
    }


}
