/*
 * Shows one posting as a page with a web-rendered header and a paginated comment list below it.
 * The posting kind comes from mType: 1 is a job, 2 is a second-hand item, and anything else is a
 * transfer. onCreate reads the post id and type, then asks IdleDetailsPresenter for the posting.
 * Once getDataSuccess stores the entity, initData loads the first comment page, the web view, the
 * favourite state and the image banner. Comment taps record the target comment in shared fields
 * (commentId, commentPosition, replyPosition, replyEntity) before a presenter request starts. The
 * matching success callbacks read those fields to update the right row, so they must still
 * describe the tapped comment when the result arrives.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.open.utils.Global;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.logic.okhttps.OkHttp;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.find.adapter.RelateCommentItemAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.recruit.contract.IdleDetailsContract;
import com.brinevik.xyb.ui.find.recruit.presenter.IdleDetailsPresenter;
import com.brinevik.xyb.ui.me.IngotsActivity;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.OptionUtil;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.RewardLayout;
import com.brinevik.xyb.view.ShareActionSheet;
import com.brinevik.xyb.view.scrollloop.AutoScrollPlayView;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.view.web.X5WebView;
import com.brinevik.xyb.widget.DragFloatActionButton;
import com.brinevik.xyb.widget.dialog.RelateDoubleBtnDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RelateDetailActivity extends BaseActivity<IdleDetailsPresenter> implements IdleDetailsContract.View {
    private RelateCommentItemAdapter adapter;
    private TextView allCommentText;
    private TextView attentionPostText;
    /**
     * Index, in adapter data (without the list header), of the comment that the pending reply,
     * reward or delete acts on. onCommentSuccess, onRewardSuccess and onDelCommentReplySuccess all
     * read it.
     */
    private int commentPosition;
    private EditText contentEdit;
    private float downX;
    private float downY;
    private ListView listView;
    private X5WebView mBaseWebView;
    private TextView mCollectv;
    private TextView mSendMessage;
    private LinearLayout mToCall;
    /**
     * Posting kind taken from the "type" extra (default 0). It is forwarded to most presenter
     * calls and picks the share text and report options.
     */
    private int mType;
    private View outView;
    private PopupWindow popupWindow;
    /**
     * Stored by onPraise, but onPraiseCommentSuccess uses the position handed back by the
     * presenter instead.
     */
    private int praisePosition;
    private TextView rankText;
    private EquipmentTransferEntity recruitEntity;
    private DragFloatActionButton refresh_img;
    /**
     * Reply being written or targeted. The comment callbacks build or receive it, send_btn stores
     * the typed text in it, and onCommentSuccess appends it to the comment's reply list.
     */
    private PostCommentReplyEntity replyEntity;
    /**
     * Index of the tapped reply inside its comment's reply list; onDelCommentReplySuccess removes
     * that index.
     */
    private int replyPosition;
    private RewardLayout rewardLayout;
    private int coins;//我的金币
    private AutoScrollPlayView scrollPlayView;
    private ScrollView scrollView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ArrayList<String> urls;
    /**
     * Page of comments last requested. It is 1 for a refresh, is raised by load-more, and is
     * rolled back on failure.
     */
    private int pageNo = 1;
    /**
     * Id of the posting, or -1 until onCreate finds it in the intent extras.
     */
    private long postId = -1;
    private long commentId = -1;
    private long authId = -1;
    private long replyUserId = -1;
    /**
     * Comment sort order: 1 newest, 2 oldest, 3 hot (the default). showPopupWindow highlights the
     * current one, and onClick changes it.
     */
    private int orderType = 3;
    private boolean isHeaderShow = false;
    private int headerHeight = 0;
    /**
     * Draft text and pictures from the comment editor. They are passed back to that editor so an
     * unsent draft survives reopening.
     */
    private String commentContentCache = "";
    private String commentPicsCache = "";
    /**
     * A pull-to-refresh always restarts from page 1, so setCommentAdapter replaces the list
     * instead of appending.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            commentListRequest();
        }
    };
    /**
     * Raises pageNo before requesting. onCommentListFailure lowers it again, so a failed page is
     * retried on the next load-more.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo++;
            commentListRequest();
        }
    };
    /**
     * Callbacks from comment rows. Each one records which comment is targeted before it opens the
     * input or starts a presenter request.
     */
    private RelateCommentItemAdapter.CommentOnClickListener commentOnClickListener = new RelateCommentItemAdapter.CommentOnClickListener() {
        @Override
        public void onCliklisener(int pos) {
            // Tapping a comment starts a direct reply to it. The new replyEntity carries the
            // current user as author and -1 as reply target.
            commentId = adapter.getItem(pos).getId();
            commentPosition = pos;
            replyUserId = -1L;
            replyEntity = new PostCommentReplyEntity();
            replyEntity.setUserId(XYBApplication.getInstance().getUserId_2());
            replyEntity.setUserName(XYBApplication.getInstance().getUserName());
            replyEntity.setReplyUserId(-1L);
            showInput();
        }

        @Override
        public void onComplaints(long commentId) {
            RelateDetailActivity.this.commentId = commentId;
            showComplaintsActionSheet();
        }

        @Override
        public void onPraise(int position, long id, long isLike) {
            praisePosition = position;
            PostCommentEntity entity = adapter.getItem(position);
            // An isLike of 0 means not yet liked, so the comment is liked. Otherwise the current
            // isLike value is sent back to cancel the like.
            if (entity.getIsLike() == 0) {
                presenter.praiseCommentRequest(position, id, postId, isLike);
            } else {
                presenter.cancelPraiseCommentRequest(position, entity.getIsLike());
            }
        }

        @Override
        public void onReward(long commentId, long authId, int pos) {
            RelateDetailActivity.this.commentId = commentId;
            RelateDetailActivity.this.authId = authId;
            commentPosition = pos;
            // The chosen reward is sent later from rewardListener using the commentId and authId
            // stored here. First the list of reward amounts is fetched, and onRewardListSuccess
            // opens RewardLayout.
            presenter.rewardListRequest();
        }

        @Override
        public void onComment(PostCommentReplyEntity entity, long commentId, int position, int commentReplyPosition) {
            RelateDetailActivity.this.commentId = commentId;
            replyEntity = entity;
            commentPosition = position;
            replyPosition = commentReplyPosition;
            // If the tapped reply's target id equals the current user's id, a delete sheet is
            // shown instead of the reply input.
            if (replyEntity.getReplyUserId() == XYBApplication.getInstance().getUserId_2()) {
                showDelActionSheet();
            } else {
                showInput();
            }
        }

        @Override
        public void onMsg(long commentId, String name) {
        }
    };
    /**
     * Same action as a tap on a row's reply button, but driven by the ListView itself.
     */
    private AdapterView.OnItemClickListener commentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the web view header
            if (position == 0) {
                return;
            }
            // The web view header takes list position 0, so list position 3 maps to adapter item
            // 2.
            commentId = adapter.getItem(position - 1).getId();
            commentPosition = position - 1;
            replyUserId = -1L;
            replyEntity = new PostCommentReplyEntity();
            replyEntity.setUserId(XYBApplication.getInstance().getUserId_2());
            replyEntity.setUserName(XYBApplication.getInstance().getUserName());
            replyEntity.setReplyUserId(-1L);
            RelateDetailActivity.this.showInput();
        }
    };
    private RewardLayout.OnRewardListener rewardListener = new RewardLayout.OnRewardListener() {
        @Override
        public void onReward(String monty) {
            // Sends the chosen amount for the comment and author stored in onReward.
            // onRewardSuccess or onRewardFailure handles the result.
            presenter.addRewardRequest(authId, commentId, postId, monty);
        }

        @Override
        public void onDismiss() {
        }
    };
    private AutoScrollPlayView.OnItemClickListener bannerItemClickListener = new AutoScrollPlayView.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Opens the full-screen preview at the tapped banner index, using the URL list built
            // in initData.
            Intent intent = new Intent(Global.getContext(), PhotoPreviewActivity.class);
            intent.putStringArrayListExtra("photos_path", urls);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    };

    /**
     * Static slot returned by getIntance; nothing in this class assigns it.
     */
    static RelateDetailActivity videoDetailActivity;
    /**
     * Bound to the main looper. Message 100, sent by the title bar's right image, opens the share
     * sheet.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                showShare();
            }
        }
    };

    /**
     * 返回
     */
    private void back() {
        // Steps back through the web view's own history before closing the screen.
        if (mBaseWebView.canGoBack()) {
            mBaseWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * One entry point for both refresh and load-more. The current pageNo and orderType decide what
     * comes back.
     */
    private void commentListRequest() {
        this.presenter.commentListRequest(this.pageNo, this.orderType, this.postId, mType);
    }

    /**
     * Stops whichever indicator the request started: refresh for page 1, load-more for later
     * pages.
     */
    private void endCommentListRequest() {
        if (this.pageNo == 1) {
            this.swipeToLoadLayout.setRefreshing(false);
        } else {
            this.swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public static RelateDetailActivity getIntance() {
        return videoDetailActivity;
    }

    /**
     * Returns one of two codes for a mostly horizontal move (positive or negative x) and one of
     * two for a mostly vertical move. Equal magnitudes count as vertical.
     */
    private int getOrientation(float x, float y) {
        if (Math.abs(x) > Math.abs(y)) {
            return x > ((float) 0) ? 114 : 108;
        }
        return y > ((float) 0) ? 98 : 116;
    }

    private void hideInput() {
        // The 100 ms delay runs focus clearing, keyboard hiding and hiding the input panel after
        // the current event. The panel is the ScrollView that showInput made visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.clearFocus();
                ((InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
                scrollView.setVisibility(View.GONE);
            }
        }, 100L);
    }

    /**
     * Runs after the posting arrives. It starts the comment request, loads the web page, marks a
     * saved favourite, and fills or hides the banner.
     */
    private void initData() {
        commentListRequest();
        initWebView();
        if (recruitEntity.getIsFav() != 0) {
            mCollectv.setTextColor(getResources().getColor(R.color.blue_nor));
            mCollectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }
        if (this.recruitEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.recruitEntity.getPics())) {
            this.scrollPlayView.setVisibility(View.VISIBLE);
            this.urls = new ArrayList<>();
            // The pics field is a comma-separated URL list. For example, "a.jpg,b.jpg" gives two
            // banner pages.
            for (String str : this.recruitEntity.getPics().split(",")) {
                this.urls.add(str);
            }
            this.scrollPlayView.bindAutoScrollPlayViewData(this.urls);
            return;
        }
        this.scrollPlayView.setVisibility(View.GONE);
    }

    /**
     * The loading dialog shown here is dismissed only in onPageFinished.
     */
    private void initWebView() {
        showLoadingDialog();
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings webSetting = this.mBaseWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(2);
        this.mBaseWebView.setVerticalScrollBarEnabled(false);
        // Adds touch handling so horizontal drags stay with the web view and are not taken by the
        // surrounding ListView.
        setListViewOnTouchListener();
        this.mBaseWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // When AppUtils.toNotLogin returns false, every navigation is consumed and nothing
                // opens. Otherwise special link schemes are handled in the app, and other URLs
                // load normally when false is returned.
                if (AppUtils.toNotLogin(RelateDetailActivity.this)) {
                    if (str.equalsIgnoreCase("userid:0")) {
                        startActivity(new Intent(RelateDetailActivity.this, UserCenterActivity.class).putExtra("user_id", recruitEntity.getUserId()));
                        return true;
                    }
                    if (str.contains("index:")) {
                        String strUrls = recruitEntity.getPics();
                        if (!TextUtils.isEmpty(strUrls)) {
                            // Only the final character is parsed as the picture index. For
                            // example, "index:2" opens the preview at position 2 over the
                            // posting's picture list.
                            char n = str.charAt(str.length() - 1);
                            int position = Integer.parseInt(String.valueOf(n));
                            Intent intent = new Intent(Global.getContext(), PhotoPreviewActivity.class);
                            ArrayList<String> urls = new ArrayList<>();
                            for (String str2 : strUrls.split(",")) {
                                urls.add(str2);
                            }
                            intent.putStringArrayListExtra("photos_path", urls);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                        return true;
                    }
                    // The page's report link opens the generic report dialog, whatever mType is.
                    if (str.equalsIgnoreCase("jubao:0")) {
                        showDialog(OptionUtil.getReport());
                        return true;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                RelateDetailActivity.this.dismissLoadingDialog();
            }
        });
        this.mBaseWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            // Returning true tells the web view the console message was handled, so it is not
            // passed on.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return true;
            }
        });
        // Downloads are not run in the app; the URL is handed to any activity that handles
        // ACTION_VIEW.
        this.mBaseWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            }
        });
        // The page loaded here is the same share URL that showShare sends out, minus the share
        // flag.
        this.mBaseWebView.loadUrl(recruitEntity.getShareUrl());
    }

    /**
     * Reports one share of this post with the session key. The response and any failure are
     * ignored.
     */
    private void postShareNum() {
        ArrayMap<String, String> formBody = new ArrayMap<>();
        formBody.put("postId", postId + "");
        formBody.put("sessionKey", XYBApplication.getInstance().getSessionKey());
        OkHttp.postAsync("http://203.0.113.10:8082/xyb/xybPost/shareTimes", formBody, new OkHttp.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
            }
        });
    }

    /**
     * Page 1 replaces the adapter data, and later pages append to it, in line with how pageNo is
     * set by refresh and load-more.
     */
    private void setCommentAdapter(List<PostCommentEntity> rows) {
        if (this.pageNo == 1) {
            this.adapter.setDataList(rows);
        } else {
            this.adapter.appendList(rows);
        }
    }

    private void showComplaintsActionSheet() {
        ActionSheet.ActionSheetListener sheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indexes follow the order of the four titles given to setOtherButtonTitles below.
                // Each sends that title as the reason with type 2, which onComplaintsSuccess shows
                // as a complaint rather than a report.
                switch (index) {
                    case 0:
                        presenter.complaintsRequest(postId, commentId, "垃圾信息", 2);
                        break;
                    case 1:
                        presenter.complaintsRequest(postId, commentId, "广告推广", 2);
                        break;
                    case 2:
                        presenter.complaintsRequest(postId, commentId, "政治敏感", 2);
                        break;
                    case 3:
                        presenter.complaintsRequest(postId, commentId, "内容涉黄", 2);
                        break;
                }
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("垃圾信息", "广告推广", "政治敏感", "内容涉黄").setCancelableOnTouchOutside(true).setListener(sheetListener).show();
    }

    /**
     * Option picked in the report dialog, or -1 while nothing is picked.
     */
    private int tionPosition = 0;

    /**
     * Bottom sheet that lists report reasons with single selection. Confirming sends the chosen
     * reason name for this posting and mType.
     */
    private void showDialog(List<OptionModel> models) {
        // Reset on each opening so a pick from an earlier dialog cannot be confirmed.
        tionPosition = -1;
        LinearLayout linearLayout;
        WindowManager.LayoutParams pl;
        final Dialog mCameraDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
        ListView lv = (ListView) root.findViewById(R.id.lv_pop);
        final TextView text = (TextView) root.findViewById(R.id.txt_cansel);
        final TextView commit = (TextView) root.findViewById(R.id.txt_sure);
        MyBaseAdapter adapter = new MyBaseAdapter(this, models, R.layout.item_list_check) {
            @Override
            public void convert(MyBaseAdapter.ViewHolder helper, Object item, final int position, int checkItemPosition) {
                TextView txt_name = (TextView) helper.findViewById(R.id.txt_name);
                ImageView img_check = (ImageView) helper.findViewById(R.id.img_check);
                txt_name.setText(models.get(position).getName());
                // While checkItemPosition is -1 (nothing picked yet), rows keep their layout's
                // default look.
                if (checkItemPosition != -1) {
                    if (checkItemPosition == position) {
                        img_check.setVisibility(View.VISIBLE);
                        txt_name.setTextColor(getResources().getColor(R.color.blue_nor));
                    } else {
                        img_check.setVisibility(View.GONE);
                        txt_name.setTextColor(getResources().getColor(R.color.content));
                    }
                }
            }
        };
        lv.setAdapter(adapter);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle_pop);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Long lists (more than 8 options) get a fixed height of screen height minus 300 px.
        // Shorter ones use -2, which is WRAP_CONTENT.
        if (models.size() > 8) {
            lp.height = getScreenHeight() - 300;
            pl = lp;
            linearLayout = root;
        } else {
            lp.height = -2;
            pl = lp;
            linearLayout = root;
        }
        linearLayout.measure(0, 0);
        pl.alpha = 9.0f;
        dialogWindow.setAttributes(pl);
        mCameraDialog.show();
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until a reason is tapped; the dialog stays open.
                if (tionPosition < 0) {
                    return;
                }
                mCameraDialog.dismiss();
                String name = models.get(tionPosition).getName();
                presenter.getReport(recruitEntity.getId(), name, mType);
            }
        });
        // Tapping a row updates both the adapter's check mark and the index read by confirm.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCheckItem(position);
                tionPosition = position;
            }
        });
    }


    /**
     * Offers to dial the posting's mobile number. If there is none, a notice dialog says so.
     */
    private void showDialogPhone() {

        if (this.recruitEntity != null && !TextUtils.isEmpty(this.recruitEntity.getMobile())) {
            RelateDoubleBtnDialog mBtnDialog = new RelateDoubleBtnDialog(this, this.recruitEntity.getMobile(), "立即拨打", "取消", new RelateDoubleBtnDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + recruitEntity.getMobile()));
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                }
            });
            // Showing a dialog for a finishing activity would fail, so the dialog is skipped.
            if (!isFinishing()) {
                mBtnDialog.show();
                return;
            }
            return;
        }
        // Path taken when there is no entity or its mobile is empty.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_tishi, null));
        if (!isFinishing()) {
            dialog.show();
        }
        // An AlertDialog builds its window content when shown, so the layout is set on the window
        // after show(), and its views are then looked up from that content.
        dialog.getWindow().setContentView(R.layout.dialog_tishi);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView button = (TextView) dialog.findViewById(R.id.complete_txt);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.no_have_phone);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears any old text and makes the input panel visible, then focuses the field and forces the
     * keyboard. hideInput undoes this.
     */
    private void showInput() {
        this.contentEdit.setText("");
        this.scrollView.setVisibility(View.VISIBLE);
        this.contentEdit.requestFocus();
        ((InputMethodManager) this.contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.contentEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Sort menu anchored under the rank text. Its three options use this activity as click
     * listener, so onClick applies the picked order.
     */
    private void showPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(Global.getContext());
        View view = inflater.inflate(R.layout.comment_order_layout, null);
        TextView newText = (TextView) view.findViewById(R.id.new_text);
        TextView oldText = (TextView) view.findViewById(R.id.old_text);
        TextView hotText = (TextView) view.findViewById(R.id.hot_text);
        newText.setOnClickListener(this);
        oldText.setOnClickListener(this);
        hotText.setOnClickListener(this);
        newText.setTextColor(Global.getContext().getResources().getColor(R.color.white));
        oldText.setTextColor(Global.getContext().getResources().getColor(R.color.white));
        hotText.setTextColor(Global.getContext().getResources().getColor(R.color.white));
        // Only the active order is coloured blue; the other two stay white.
        switch (this.orderType) {
            case 1:
                newText.setTextColor(Global.getContext().getResources().getColor(R.color.blue_nor));
                break;
            case 2:
                oldText.setTextColor(Global.getContext().getResources().getColor(R.color.blue_nor));
                break;
            case 3:
                hotText.setTextColor(Global.getContext().getResources().getColor(R.color.blue_nor));
                break;
        }
        // Both -2 values are WRAP_CONTENT; true makes the popup focusable. Touches outside close
        // it only when a background drawable is set, hence the empty BitmapDrawable.
        this.popupWindow = new PopupWindow(view, -2, -2, true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.update();
        this.popupWindow.showAsDropDown(this.rankText, AppUtils.dip2px(Global.getContext(), -40.0f), 0);
    }

    /**
     * Shown when a reward fails for lack of coins. The recharge button opens the coin screen with
     * the balance from the last reward list.
     */
    private void showRechargeDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.recharge_dialog);
        TextView rechargeText = (TextView) dialog.findViewById(R.id.recharge_text);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.close_img);
        rechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(RelateDetailActivity.this, IngotsActivity.class).putExtra("data", coins));
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The report options depend on the posting kind in the same way showShare picks its text.
     */
    private void showReportActionSheet() {
        if (this.mType == 1) {
            showDialog(OptionUtil.getReport());
        } else if (this.mType == 2) {
            showDialog(OptionUtil.getIdleReport());
        } else {
            showDialog(OptionUtil.getTransferReport());
        }
    }

    @Override
    public void ReportSuccess() {
        showToast("举报成功");
    }

    /**
     * The title bar's right image and the bottom buttons all go to onClick, as do the rank text
     * and sort menu.
     */
    @Override
    public void bindEvent() {
        this.titleBar.setRightImgOnClickListener(this);
        this.refresh_img.setOnClickListener(this);
        this.mSendMessage.setOnClickListener(this);
        this.mToCall.setOnClickListener(this);
        this.mCollectv.setOnClickListener(this);
        this.rankText.setOnClickListener(this);
    }

    /**
     * Called with the posting; every later step that reads recruitEntity depends on this having
     * run first.
     */
    @Override
    public void getDataSuccess(EquipmentTransferEntity entity) {
        this.recruitEntity = entity;
        initData();
    }

    /**
     * Builds the comment list with the banner and web view as its one header, so list positions
     * are one higher than adapter positions.
     */
    @Override
    public void initView() {
        this.swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        this.listView = (ListView) findViewById(R.id.swipe_target);
        this.attentionPostText = (TextView) findViewById(R.id.attention_text);
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        this.outView = findViewById(R.id.out_view);
        this.contentEdit = (EditText) findViewById(R.id.content_edit);
        this.refresh_img = (DragFloatActionButton) findViewById(R.id.refresh_img);
        this.rewardLayout = (RewardLayout) findViewById(R.id.reward_layout);
        this.swipeToLoadLayout.setOnRefreshListener(this.refreshListener);
        this.swipeToLoadLayout.setOnLoadMoreListener(this.loadMoreListener);
        this.listView.setOnItemClickListener(this.commentItemClickListener);
        this.mSendMessage = (TextView) findViewById(R.id.idle_details_sendmessage);
        this.mToCall = (LinearLayout) findViewById(R.id.lay_phone);
        this.mCollectv = (TextView) findViewById(R.id.idle_details_collectv);
        View headerView = LayoutInflater.from(this).inflate(R.layout.webview_header_detail, null);
        this.scrollPlayView = (AutoScrollPlayView) headerView.findViewById(R.id.auto_scroll_view);
        this.scrollPlayView.setOnItemClickListener(this.bannerItemClickListener);
        this.mBaseWebView = (X5WebView) headerView.findViewById(R.id.web_view);
        // When the web view reports b as false, the list's touch listener consumes every touch, so
        // the list stops scrolling. When b is true, touches reach the list again.
        this.mBaseWebView.setIsTouch(new X5WebView.isTouch() {
            @Override
            public void isTouch(final boolean b) {
                listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return !b;
                    }
                });
            }
        });
        this.allCommentText = (TextView) headerView.findViewById(R.id.all_comment_text);
        this.rankText = (TextView) headerView.findViewById(R.id.rank_text);
        // The header must be added before setAdapter for the ListView to show it.
        this.listView.addHeaderView(headerView);
        this.adapter = new RelateCommentItemAdapter(this, this.commentOnClickListener);
        // Three images per row: screen width minus AppUtils.dip2px of 110, divided by 3. For
        // example, 1080 and 330 give 250.
        int imgWidth = (getScreenWidth() - AppUtils.dip2px(this, 110.0f)) / 3;
        this.adapter.setImageWidth(imgWidth);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Request 100 is the comment editor started from the send-message button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stores the returned draft. For RESULT_OK the second block below clears it straight away.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            this.commentContentCache = data.getStringExtra("comment_content");
            this.commentPicsCache = data.getStringExtra("comment_pics");
        }
        // A cancelled editor keeps its draft for the next opening. A successful post clears the
        // draft and triggers a refresh, which reloads from page 1.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED && data != null) {
                this.commentContentCache = data.getStringExtra("comment_content");
                this.commentPicsCache = data.getStringExtra("comment_pics");
            } else if (resultCode == RESULT_OK) {
                this.commentContentCache = "";
                this.commentPicsCache = "";
                this.swipeToLoadLayout.setRefreshing(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only clicks on views registered with this listener arrive here. Other ids fall through to
     * default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                // The share sheet is opened through the main-thread handler rather than being
                // called directly.
                handler.sendEmptyMessage(100);
                return;
            case R.id.refresh_img:
                this.swipeToLoadLayout.setRefreshing(true);
                return;
            case R.id.rank_text:
                showPopupWindow();
                return;
            // Picking a sort order updates the label and orderType, closes the menu, then
            // refreshes. The refresh listener resets to page 1 with the new order.
            case R.id.new_text:
                this.rankText.setText(R.string.order_new_reply);
                this.orderType = 1;
                this.popupWindow.dismiss();
                this.swipeToLoadLayout.setRefreshing(true);
                return;
            case R.id.old_text:
                this.rankText.setText(R.string.order_old_reply);
                this.orderType = 2;
                this.popupWindow.dismiss();
                this.swipeToLoadLayout.setRefreshing(true);
                return;
            case R.id.hot_text:
                this.rankText.setText(R.string.order_hot);
                this.orderType = 3;
                this.popupWindow.dismiss();
                this.swipeToLoadLayout.setRefreshing(true);
                return;
            case R.id.send_btn:
                // Posts the trimmed text against the stored commentId and the reply target in
                // replyEntity. The same text is kept on replyEntity so onCommentSuccess can append
                // it locally.
                if (AppUtils.toNotLogin(this)) {
                    this.replyEntity.setContent(this.contentEdit.getText().toString().trim());
                    this.presenter.commentRequest(this.contentEdit.getText().toString().trim(), this.postId, this.commentId, this.replyEntity.getReplyUserId(), mType);
                    return;
                }
                return;
            case R.id.out_view:
                hideInput();
                return;
            case R.id.lay_phone:
                if (AppUtils.toNotLogin(this)) {
                    showDialogPhone();
                    return;
                }
                return;
            case R.id.idle_details_sendmessage:
                // Opens the full comment editor with the saved draft. Its result comes back in
                // onActivityResult under request 100.
                if (AppUtils.toNotLogin(this)) {
                    Intent intent = new Intent(this, ReCommentActivity.class);
                    intent.putExtra("post_id", this.postId);
                    intent.putExtra("type", mType);
                    intent.putExtra("comment_content", this.commentContentCache);
                    intent.putExtra("comment_pics", this.commentPicsCache);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    return;
                }
                return;
            case R.id.idle_details_collectv:
                // The stored isFav decides between adding and removing the favourite. A non-zero
                // value is passed back for cancelling.
                if (AppUtils.toNotLogin(this)) {
                    if (this.recruitEntity.getIsFav() == 0) {
                        this.presenter.collectPostRequest(this.recruitEntity.getId(), mType);
                        return;
                    } else {
                        this.presenter.cancelCollectPostRequest(this.recruitEntity.getIsFav());
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * isFav of 0 means the post is no longer a favourite. The stored value is updated so the next
     * tap toggles correctly.
     */
    @Override
    public void onCollectPostSuccess(long isFav) {
        if (isFav == 0) {
            showToast("取消收藏成功");
            this.mCollectv.setTextColor(getResources().getColor(R.color.sub_content));
            this.mCollectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart, 0, 0);
        } else {
            showToast("收藏成功");
            this.mCollectv.setTextColor(getResources().getColor(R.color.blue_nor));
            this.mCollectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }
        this.recruitEntity.setIsFav(isFav);
    }

    /**
     * Stops the indicator first, then rolls back pageNo. For example, a failed page 3 sets pageNo
     * to 2, and the next load-more asks for page 3 again.
     */
    @Override
    public void onCommentListFailure(String message) {
        showToast(message);
        endCommentListRequest();
        if (this.pageNo > 1) {
            this.pageNo--;
        }
    }

    /**
     * Stops the indicator, passes the post type and best flag to the adapter, then fills or
     * extends the list.
     */
    @Override
    public void onCommentListSuccess(PostCommentListEntity entity) {
        endCommentListRequest();
        this.adapter.setPostInfo(entity.getPostType(), entity.getIsBest());
        setCommentAdapter(entity.getRows());
        // Load-more stays on until the list holds the server's total. For example, with 25
        // comments, 20 loaded keeps it on and 25 turns it off.
        if (this.adapter.getCount() >= entity.getCount()) {
            this.swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            this.swipeToLoadLayout.setLoadMoreEnabled(true);
        }
        // The header count uses the server total, not the number of rows loaded.
        this.allCommentText.setText(Global.getContext().getString(R.string.all_message_num, Integer.valueOf(entity.getCount())));
    }

    @Override
    public void onAddCommentSuccess() {
    }

    @Override
    public void onAttentionPostSuccess(long isAtn) {
    }

    @Override
    public void onInviteSuccess(int inviteCode) {
    }

    @Override
    public void onAttentionUserSuccess(long isAtn) {
    }

    @Override
    public void onPraisePostSuccess(long isLike, ResultEntity resultEntity) {
    }

    /**
     * Adds the new reply in memory instead of reloading the list. The server id and time are set
     * on the replyEntity that is then appended to the comment at commentPosition.
     */
    @Override
    public void onCommentSuccess(long id, String time) {
        showToast("评论成功");
        hideInput();
        this.replyEntity.setId(id);
        this.replyEntity.setAddTimeStr(time);
        // A comment with no replies yet can have a null list, so a new one is created and attached
        // before adding.
        List<PostCommentReplyEntity> commentReply = this.adapter.getData().get(this.commentPosition).getCommentReply();
        if (commentReply == null) {
            commentReply = new ArrayList<>();
            this.adapter.getData().get(this.commentPosition).setCommentReply(commentReply);
        }
        commentReply.add(this.replyEntity);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Type 1 is a report and any other type a complaint; the comment action sheet sends type 2.
     */
    @Override
    public void onComplaintsSuccess(ResultEntity entity, int type) {
        showToast(type == 1 ? "举报成功" : "投诉成功");
    }

    /**
     * The presenter is created before getInfoData is called; the reply arrives through
     * getDataSuccess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relate_detail_layout);
        createPresenter(new IdleDetailsPresenter(this));
        // The id comes from the long "relateId" extra. When it is missing (-1), the id is taken
        // from an EquipmentTransferEntity passed as "post_id".
        this.postId = getIntent().getLongExtra("relateId", -1L);
        if (this.postId == -1 && getIntent().getSerializableExtra("post_id") instanceof EquipmentTransferEntity)
            this.postId = ((EquipmentTransferEntity) getIntent().getSerializableExtra("post_id")).getId();
        mType = getIntent().getIntExtra("type", 0);
        this.presenter.getInfoData(mType, this.postId);
    }

    /**
     * Removes the reply at replyPosition from the comment at commentPosition, both set when the
     * reply was tapped.
     */
    @Override
    public void onDelCommentReplySuccess() {
        this.adapter.getItem(this.commentPosition).getCommentReply().remove(this.replyPosition);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Tears down the web view and clears pending messages on this handler and both of the banner's
     * handlers, so no queued work runs after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (this.mBaseWebView != null) {
            this.mBaseWebView.setVisibility(View.GONE);
            this.mBaseWebView.removeAllViews();
            this.mBaseWebView.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        Handler h = scrollPlayView.getHandle();
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        Handler h2 = scrollPlayView.getHandler();
        if (h2 != null) {
            h2.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    /**
     * Uses the presenter's position, not praisePosition. The like count moves by one with the new
     * state: 0 takes one away, any other value adds one.
     */
    @Override
    public void onPraiseCommentSuccess(int position, long isLike) {
        PostCommentEntity entity = this.adapter.getData().get(position);
        entity.setIsLike(isLike);
        if (isLike == 0) {
            showToast("取消点赞成功");
            entity.setLikeNum(entity.getLikeNum() - 1);
        } else {
            showToast("点赞成功");
            entity.setLikeNum(entity.getLikeNum() + 1);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnPraisePostSuccess(long isLike, BooleanResultEntity entity) {
    }


    @Override
    public void onRewardFailure(String message, String code) {
        // 10006: not enough coins
        if (!TextUtils.isEmpty(code) && "10006".equals(code)) {
            showRechargeDialog();
        } else {
            showToast(message);
        }
    }

    /**
     * Each integer amount becomes a RewardEntity holding its text. The panel shows them with the
     * coin balance, and the balance is kept for the recharge screen.
     */
    @Override
    public void onRewardListSuccess(RewardListEntity entity) {
        List<Integer> rows = entity.getRows();
        ArrayList<RewardEntity> list = new ArrayList<>();
        for (Integer str : rows) {
            RewardEntity rewardEntity = new RewardEntity();
            rewardEntity.setMonty(String.valueOf(str));
            list.add(rewardEntity);
        }
        this.rewardLayout.setVisibility(View.VISIBLE);
        this.rewardLayout.setData(entity.getCoins(), list, this.rewardListener);
        this.coins = Integer.parseInt(entity.getCoins());
    }

    /**
     * The local reward count goes up only when a comment is targeted. It stays unchanged while
     * commentId is still the initial -1.
     */
    @Override
    public void onRewardSuccess() {
        showToast("打赏成功");
        if (this.commentId != -1) {
            int rewardsCount = this.adapter.getData().get(this.commentPosition).getRewardNum();
            this.adapter.getData().get(this.commentPosition).setRewardNum(rewardsCount + 1);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tracks each gesture from its down point so the web view and the list do not fight over
     * horizontal drags.
     */
    public void setListViewOnTouchListener() {
        this.mBaseWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int orientation;
                float currentX = event.getX();
                float currentY = event.getY();
                // Action values follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel.
                switch (event.getAction()) {
                    case 0:
                        downX = currentX;
                        downY = currentY;
                        break;
                    case 2:
                        float lastX = currentX - downX;
                        float lastY = currentY - downY;
                        // keep horizontal drags inside the web view
                        if (Math.abs(lastX) > 8 && Math.abs(lastY) > 8 && ((orientation = getOrientation(lastX, lastY)) == 108 || orientation == 114)) {
                            listView.requestDisallowInterceptTouchEvent(true);
                            break;
                        }
                        break;
                    // When the gesture ends or is cancelled, the list is allowed to intercept
                    // again.
                    case 1:
                    case 3:
                        listView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the share text from the posting kind, shows the share sheet, and offers a report
     * entry. With no posting loaded yet, only an error toast appears.
     */
    public void showShare() {
        if (recruitEntity != null) {
            final ShareEntity entity = new ShareEntity();
            String content = "";
            String title = "";
            if (this.mType == 1) {
                title = "招聘详情";
                content = "岗位：" + recruitEntity.getJobName() + "\n薪资：" + recruitEntity.getSalary() + "元/月\n地址：" + recruitEntity.getProvince() + recruitEntity.getCity() + recruitEntity.getCounty();
            } else if (this.mType == 2) {
                title = recruitEntity.getTitle();
                content = "我在洗衣宝发现了一个不错的二手宝贝，快来看看吧。";
            } else {//转让
                title = recruitEntity.getTitle();
                content = "我在洗衣宝发现了一个不错的店铺转让，快来看看吧。";
            }
            // The "?share=1" suffix sets shared links apart from the plain URL the web view loads.
            entity.setUrl(recruitEntity.getShareUrl() + "?share=1");
            entity.setTitle(title);
            entity.setContent(content);
            // Only the first URL of the comma-separated pics becomes the share image.
            if (!TextUtils.isEmpty(recruitEntity.getPics())) {
                entity.setImageUrl(recruitEntity.getPics().split(",")[0]);
            }

            // Sets the entity's type to 1 and posts it on the default EventBus before the sheet
            // opens, so any subscriber gets this posting.
            recruitEntity.setType(1);
            EventBus.getDefault().post(recruitEntity);
            ShareActionSheet.OnShareClickListener listener = new ShareActionSheet.OnShareClickListener() {
                @Override
                public void shareToQQ(boolean isQQ) {
                    SNSShareUtil.getInstance(RelateDetailActivity.this).shareToQQ(RelateDetailActivity.this, entity, isQQ);
                }

                @Override
                public void shareToWeiXin(int type) {
                    SNSShareUtil.getInstance(RelateDetailActivity.this).shareToWeiXin(entity, type, 3);
                }

                @Override
                public void report() {
                    showReportActionSheet();
                }
            };
            ShareActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelableOnTouchOutside(true).bindData(entity).setShareClickListener(listener).show();
        } else {
            showToast("数据获取失败，请稍后重试");
        }
    }

    /**
     * Sheet for the current user's own reply. Its single option deletes the reply in replyEntity,
     * and onDelCommentReplySuccess removes it from the list.
     */
    public void showDelActionSheet() {
        ActionSheet.ActionSheetListener sheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        presenter.delCommentReplyRequest(replyEntity.getId());
                        return;
                    default:
                        return;
                }
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("删除").setCancelableOnTouchOutside(true).setListener(sheetListener).show();
    }
}
