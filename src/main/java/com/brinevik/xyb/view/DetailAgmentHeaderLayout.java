/*
 * Inflates a header layout into this LinearLayout, binds its child views with ButterKnife, then
 * configures the X5 web view and loads one of two pages. The type and id passed to the
 * three-argument constructor choose the page and fill its query string; the other query values
 * come from the XYBApplication singleton. The order is fixed: initView inflates, then binds, then
 * sets up the web view, because initWebView reads the bound webView field and the type and id
 * fields. Instances built from XML keep type -1, so their web view is configured but loads no
 * page.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.view.web.X5WebView;

public class DetailAgmentHeaderLayout extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.web_view)
    X5WebView webView;
    @BindView(R.id.txt_tishi)
    TextView txt_tishi;
    @BindView(R.id.txt_sure_goods)
    TextView txt_sure_goods;
    @BindView(R.id.txt_comment_tishi)
    TextView txt_comment_tishi;
    @BindView(R.id.txt_submit_comment)
    TextView txt_submit_comment;
    @BindView(R.id.content_edit)
    EditText content_edit;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.photo_layout)
    PicPhotoLayout photo_layout;
    @BindView(R.id.lay_center)
    LinearLayout lay_center;
    private Context mContext;
    /**
     * Chooses the page in initWebView: 1 loads the index page with id as shopid, 2 loads the
     * details page with id as orderid, and the default -1 loads nothing.
     */
    private int type = -1;
    /**
     * Left at the long default 0 by the XML constructors, where it is never read because type
     * stays -1.
     */
    private long id;

    /**
     * type and id are assigned before initView because initWebView runs inside it and branches on
     * them.
     */
    public DetailAgmentHeaderLayout(Context context, int type, long id) {
        super(context);
        mContext = context;
        this.type = type;
        this.id = id;
        initView();
    }

    /**
     * XML inflation path: type keeps -1, so no URL is loaded.
     */
    public DetailAgmentHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DetailAgmentHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        // With this as root and attachToRoot true, inflate returns this layout, so the inflated
        // views become its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.detail_agment_header_layout, this);
        // Must run before initWebView; until binding runs, webView is null and the settings call
        // would fail.
        ButterKnife.bind(view);
        initWebView();
    }

    private void initWebView() {
        // CookieManager is a process-wide singleton, so accepting cookies here affects every X5
        // web view in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // LOAD_NO_CACHE makes page loads go to the network instead of the HTTP cache, separate
        // from the app cache configured around it.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir creates the directory if it is absent.
        settings.setAppCachePath(mContext.getDir("appcache", Context.MODE_PRIVATE).getPath());
        // Each kind of web storage gets its own private directory under the app's data folder.
        settings.setDatabasePath(mContext.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(mContext.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (type == 1) {
            // For type 1, the query carries the token and random key from the application's token
            // entity, the user id, this id as shopid and the session key.
            webView.loadUrl("https://www.clinic.example/web/treatment/index.html?token=" + XYBApplication.getInstance().getTokenEntity().getData().getToken() +
                    "&randomkey=" + XYBApplication.getInstance().getTokenEntity().getData().getRandomKey() + "&userid=" + XYBApplication.getInstance().getUserId_2()
                    + "&shopid=" + id + "&sessionkey=" + XYBApplication.getInstance().getSessionKey());
        } else if (type == 2) {
            // For type 2, the query has the same token, key and user id, with this id as orderid
            // and no session key.
            webView.loadUrl("https://www.clinic.example/web/treatment/details.html?token=" + XYBApplication.getInstance().getTokenEntity().getData().getToken() +
                    "&randomkey=" + XYBApplication.getInstance().getTokenEntity().getData().getRandomKey() + "&userid=" + XYBApplication.getInstance().getUserId_2()
                    + "&orderid=" + id);
        }

    }

    private RatingBar.OnRatingBarChangeListener onRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            // Writes each new rating value to standard output.
            System.out.println("...rating..." + v);
        }
    };

    @Override
    public void onClick(View view) {

    }
}
