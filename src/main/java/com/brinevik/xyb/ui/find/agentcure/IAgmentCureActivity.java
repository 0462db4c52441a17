/*
 * Runs a detail screen for a shop or an order: it loads a web page, handles custom links from that
 * page, and lets the user confirm receipt, cancel the order, and post a rated comment with photos
 * or one video. onCreate reads "type" and "agmentcure_id" from the intent, asks the presenter for
 * the detail, and picks which panels and which page to show. Media come back through
 * onActivityResult into photoChooseList and photo_layout. On submit, the video or images are
 * uploaded with UploadManager, and the subclass's submitPost runs once the uploads finish.
 * agmentCureEntity is never assigned here, yet clicks, link handling and isSureGoods all read it,
 * so it must hold the loaded detail before they run.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.tencent.open.utils.Global;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.find.agentcure.contract.PostingAgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.PostingAgmentCurePresenter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.ui.group.CameraActivity;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PicPhotoLayout;
import com.brinevik.xyb.view.web.MerchantWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract because the final send step, submitPost, belongs to subclasses; this class prepares the
 * media, rating and UI state that the subclass sends.
 */
public abstract class IAgmentCureActivity extends BaseActivity<PostingAgmentCurePresenter> implements PostingAgmentCureContract.View {


    @BindView(R.id.web_view)
    MerchantWebView webView;
    @BindView(R.id.txt_tishi)
    TextView txt_tishi;
    @BindView(R.id.txt_sure_goods)
    TextView txt_sure_goods;
    @BindView(R.id.lay_sure_goods)
    LinearLayout lay_sure_goods;//确认收货
    @BindView(R.id.comment_linear)
    LinearLayout comment_layout;//输入框
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.content_edit)
    EditText content_edit;//评论内容
    @BindView(R.id.txt_submit_comment)
    TextView txt_submit_comment;
    @BindView(R.id.lay_my_detail)
    LinearLayout lay_my_detail;
    @BindView(R.id.lay_center)
    LinearLayout lay_center;
    @BindView(R.id.photo_layout)
    PicPhotoLayout photo_layout;
    @BindView(R.id.lay_detail)
    LinearLayout lay_detail;//查看商家信息
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.txt_comment_tishi)
    TextView txt_comment_tishi;


    /**
     * Detail of the shop or order; read for user id, shop id, order id and the receive, comment
     * and refund flags.
     */
    public AgmentCureEntity agmentCureEntity;
    /**
     * Taken from the "agmentcure_id" extra, with -1 when the extra is absent; used as orderid or
     * shopid in the page URLs, depending on type.
     */
    protected long id;
    /**
     * 1 shows the shop panel and page, 2 shows the order panel and page; any other value leaves
     * the panels as laid out and loads no page.
     */
    public int type = -1;
    private ArrayList<String> mImages;
    /**
     * Photos to post, in display order; its indexes must match photo_layout, because onDelClick
     * removes by position.
     */
    public List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();
    /**
     * Rating as a whole number; the float is truncated, so 3.5 stars becomes 3.
     */
    public int score_ping;
    /**
     * Folder under external storage where zoomPicture writes its resized copies.
     */
    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";
    public PostEntity entity;
    public String postType;

    //图片
    private final int IMAGE_REQUEST_CODE = 100;
    private final int CAMERA_REQUEST_CODE = 101;
    private final int CAMERA_IMAGE_RESULT_CODE = 1000;
    private final int CAMERA_VIDEO_RESULT_CODE = 1001;
    private final int CAMERA_ERROR_RESULT_CODE = 1002;
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    /**
     * Number of uploads in the current batch that have finished, whether they succeeded or failed.
     */
    private Integer uploadCount = 0;
    /**
     * Size of the current upload batch, that is the photos that have no remote URL yet.
     */
    private int photoCount = 0;
    /**
     * Successful uploads in the batch; submitPost is only triggered when this reaches photoCount.
     */
    private int successCount = 0;
    /**
     * List handed to the image picker; choosePhoto empties it before each open.
     */
    private ArrayList<String> selected;
    /**
     * Remote URL of the uploaded video; a new capture sets it to null so the new file gets
     * uploaded.
     */
    public String videoUrl;
    /**
     * Local path of the captured video; while it is non-empty, the title-bar submit uploads the
     * video instead of the photos.
     */
    public String videoPath;
    private EditText ed_cansel_content;
    private int zoomCount;
    /**
     * Set by zoomPicture to the number of photos that still lack an upload path.
     */
    private int totalZoomCount;

    @Override
    public void initView() {
    }

    /**
     * Main-thread handler, so upload callbacks and worker threads can reach the UI: message 100
     * calls submitPost and message 101 closes the loading dialog.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    submitPost();
                    break;
                case 101:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    /**
     * Limits the picker to the free slots out of 9; for example, with 4 photos already chosen the
     * picker allows 5 more.
     */
    private void choosePhoto() {
        if (selected.size() != 0) {
            selected.clear();
        }
        ImageSelectorUtils.openPhoto(IAgmentCureActivity.this, IMAGE_REQUEST_CODE, false, 9 - (photoChooseList.size()), selected);
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }

    /**
     * Both photo branches rebuild the whole list (the paths already shown, then the new ones)
     * because setPhotoAdapter replaces photoChooseList rather than appending to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IMAGE_REQUEST_CODE: {
                if (data == null) {
                    return;
                }
                List<String> strings = data.getStringArrayListExtra("select_result");
                if (strings == null || strings.size() == 0) {
                    return;
                }

                List<ChoosePhotoEntity> temp = new ArrayList<>();
                //把之前选中的加入进来
                List<String> photoList = photo_layout.getPhotoList();
                for (int i = 0; i < photoList.size(); i++) {
                    // Empty entries in the layout's list are skipped, so they never become photos
                    // to upload.
                    if (TextUtils.isEmpty(photoList.get(i))) {
                        continue;
                    }
                    ChoosePhotoEntity entity = new ChoosePhotoEntity();
                    entity.setType(0);
                    entity.setPath(photoList.get(i));

                    // The suffix is the text after the last dot: "a/b.jpg" gives "jpg", and a path
                    // with no dot gives the whole path.
                    String[] photoPath = photoList.get(i).split("\\.");
                    entity.setPhotoSuffix(photoPath[photoPath.length-1]);
                    temp.add(entity);
                }

                //再处理新选择的
                for (String photoPath : strings) {
                    ChoosePhotoEntity entity = new ChoosePhotoEntity();
                    entity.setType(0);
                    entity.setPath(photoPath);
                    String[] photo = photoPath.split("\\.");
                    entity.setPhotoSuffix(photo[photo.length-1]);
                    temp.add(entity);
                }
                setPhotoAdapter(temp);
                break;
            }
            // CameraActivity answers with its own result codes, 1000 for an image, 1001 for a
            // video and 1002 for an error, rather than the standard RESULT_OK.
            case CAMERA_REQUEST_CODE:
                switch (resultCode) {
                    case CAMERA_IMAGE_RESULT_CODE: {
                        String path = data.getStringExtra("image_path");
                        List<ChoosePhotoEntity> temp = new ArrayList<>();
                        //把之前选中的加入进来
                        List<String> photoList = photo_layout.getPhotoList();
                        for (int i = 0; i < photoList.size(); i++) {
                            if (TextUtils.isEmpty(photoList.get(i))) {
                                continue;
                            }
                            ChoosePhotoEntity entity = new ChoosePhotoEntity();
                            entity.setType(0);
                            entity.setPath(photoList.get(i));
                            String[] split = photoList.get(i).split("\\.");
                            entity.setPhotoSuffix(split[split.length-1]);
                            temp.add(entity);
                        }

                        //再处理新选择的
                        ChoosePhotoEntity entity = new ChoosePhotoEntity();
                        entity.setType(0);
                        entity.setPath(path);
                        String[] split = path.split("\\.");
                        entity.setPhotoSuffix(split[split.length-1]);
                        temp.add(entity);

                        setPhotoAdapter(temp);
                        break;
                    }
                    case CAMERA_VIDEO_RESULT_CODE:
                        // A video replaces every chosen photo, so a post carries either photos or
                        // one video, never both.
                        photoChooseList.clear();
                        videoPath = data.getStringExtra("video_path");
                        // Clearing the old URL makes uploadVideo send the new file instead of
                        // reusing the earlier upload.
                        videoUrl = null;
                        photo_layout.setPostData(videoPath, 0);
                        break;
                    case CAMERA_ERROR_RESULT_CODE:
                        break;
                }
                break;
        }
    }

    /**
     * Handles the title-bar text, which bindEvent routes here, and the video play button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_img:
                AppUtils.playVideo(this, videoPath);
                break;
            case R.id.right_text:
                // The submit text stays disabled until the upload path ends; every branch of
                // uploadVideo and uploadImage turns it back on, which blocks a double submit.
                titleBar.getRightText().setClickable(false);
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo();
                } else {
                    uploadImage();
                }
                break;
        }
    }

    /**
     * The order matters: the layout must be set before ButterKnife.bind, the presenter must exist
     * before getDetailRequest, and initWebView comes last because it reads type and id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_detail_agmentcure_layout);
        createPresenter(new PostingAgmentCurePresenter(this));
        ButterKnife.bind(this);
        // Requests storage info up front, before any upload through UploadManager.
        HttpUtil.ossInfoRequest();
        type = getIntent().getIntExtra("type", -1);
        id = getIntent().getLongExtra("agmentcure_id", -1L);
        presenter.getDetailRequest(id, type);
        photo_layout.setListener(addPhotoClickListener);
        selected = new ArrayList<>();
        if (type == 1) {//查看商家
            lay_detail.setVisibility(View.VISIBLE);
            lay_my_detail.setVisibility(View.GONE);
            lay_center.setVisibility(View.GONE);
            titleBar.setRightTextVisibility(View.GONE);
        } else if (type == 2) {//订单详情
            lay_detail.setVisibility(View.GONE);
            lay_my_detail.setVisibility(View.VISIBLE);
            lay_center.setVisibility(View.VISIBLE);
        }

        ratingbar.setOnRatingBarChangeListener(onRatingBarChangeListener);

        initWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Click handler for the comment submit button, the confirm-receipt button and the title-bar
     * text.
     */
    @OnClick({R.id.txt_submit_comment, R.id.txt_sure_goods, R.id.right_text})
    public void OnMyClik(View view) {
        switch (view.getId()) {
            case R.id.txt_submit_comment:
                // lay_sure_goods is hidden by isSureGoods once the order is received, so a hidden
                // panel means receipt is confirmed.
                if (lay_sure_goods.getVisibility() == View.GONE) {
                    // A comment is sent only once per order: the upload starts only when
                    // getIsComment() is 0.
                    if (agmentCureEntity.getIsComment()==0 ){
                        uploadImage();
                    }
                } else {
                    showToast("请先确认收货");
                }
                break;
            case R.id.txt_sure_goods:
                showDialog("温馨提示", "是否确认已收衣？", "确定", "取消", new DialogClick() {
                    @Override
                    public void sureClick() {
                        // Posts status 1 for this shop and order, and only while the order is not
                        // yet marked received.
                        if (agmentCureEntity.getIsReceive()==0 ) {
                            presenter.postUpdate(agmentCureEntity.getShopId(), agmentCureEntity.getOrderId(), 1);
                        }
                    }
                });
                break;
            case R.id.right_text:
                // The same title text is either a help link or a cancel action, and the label
                // decides which one runs.
                if (titleBar.getRightText().getText().toString().trim().equalsIgnoreCase("帮助")){
                    startActivity(new Intent(this, AgreementWebActivity.class).putExtra("title", "帮助").
                            putExtra("web_url","http://www.laundry-service.example/web/treatment/h.html").putExtra("isSpl",1));
                }else{
                    System.out.println("...right_text..."+agmentCureEntity.getCanRefund());
                    showDialog("温馨提示", "是否确认取消当前订单", "确定", "取消", new DialogClick() {
                        @Override
                        public void sureClick() {
                            // The reason dialog opens only when getCanRefund() is nonzero.
                            if (agmentCureEntity.getCanRefund()==0){

                            }else{
                                showDialog_cancel();
                            }
                        }
                    });

                }
                break;
        }
    }
    /**
     * Ties the loading dialog to page loads, routes the page's custom links to native screens, and
     * lets pinch gestures reach the web view inside the ScrollView.
     */
    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            // Links are split on "xyt:": the first piece names the action and the rest are its
            // arguments. For example, "picsxyt:a.jpg,b.jpgxyt:1" gives ["pics","a.jpg,b.jpg","1"]
            // and previews two photos starting at index 1. The method always returns true, so the
            // web view never navigates by itself and any unknown action is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(".......url......." + url);
                String[] split = url.split("xyt:");
                if ("usercenter".equals(split[0])) {
                    Intent intent = new Intent();
                    intent.setClass(Global.getContext(), UserCenterActivity.class);
                    intent.putExtra("user_id", agmentCureEntity.getUserId());
                    startActivity(intent);
                } else if ("process".equals(split[0])) {
                        AppUtils.toWebViewActivity(IAgmentCureActivity.this, "下单流程", split[1]);
                } else if ("clothesmore".equals(split[0])) {
                    String s = split[1];
                    // Login values are appended only when the link's host matches the page's host,
                    // so the token is not sent to other hosts.
                    if (isSameHost(s, view.getUrl())) {
                        s = s + "?token=" + XYBApplication.getInstance().getTokenEntity().getData().getToken() + "&randomkey=" + XYBApplication.getInstance().getTokenEntity().getData().getRandomKey() + "&userid=" + XYBApplication.getInstance().getUserId_2() + "&orderid=" + id;
                    }
                    AppUtils.toWebViewActivity(IAgmentCureActivity.this, "衣物信息", s);
                } else if ("commentlist".equals(split[0])) {
                    String s = split[1];
                    if (isSameHost(s, view.getUrl())) {
                        s = s + "?token=" + XYBApplication.getInstance().getTokenEntity().getData().getToken() + "&randomkey=" + XYBApplication.getInstance().getTokenEntity().getData().getRandomKey() + "&userid=" + XYBApplication.getInstance().getUserId_2() + "&shopid=" + id;
                    }
                    AppUtils.toWebViewActivity(IAgmentCureActivity.this, "更多评论", s);
                } else if ("pics".equals(split[0])) {
                    // The first argument is a comma-separated list of photo paths and the second
                    // is the start index; a non-numeric index makes parseInt throw.
                    String[] split1 = split[1].split(",");
                    int postion = Integer.parseInt(split[2]);
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < split1.length; i++) {
                        strings.add(split1[i]);
                    }
                    Intent intent = new Intent(Global.getContext(), PhotoPreviewActivity.class);
                    intent.putStringArrayListExtra("photos_path", strings);
                    intent.putExtra("position", postion);
                    startActivity(intent);
                }
                return true;
            }

        });
        // With two or more fingers down, the ScrollView may not intercept, so pinch and zoom reach
        // the web page; one finger gives scrolling back to the ScrollView.
        webView.setITouch(new MerchantWebView.ITouch() {
            @Override
            public void onTouchPointerMult() {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onTouchPointerSingle() {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        });
        // type 1 opens the shop page, keyed by shopid; type 2 opens the order page, keyed by
        // orderid.
        if (type == 1) {
            webView.loadUrl("http://www.laundry-service.example/web/treatment/index.html?token=" + XYBApplication.getInstance().getTokenEntity().getData().
                    getToken() + "&randomkey=" + XYBApplication.getInstance().getTokenEntity().getData().getRandomKey() +
                    "&userid=" + XYBApplication.getInstance().getUserId_2() + "&shopid=" + id+"&sessionkey=" + XYBApplication.getInstance().getSessionKey());
        } else if (type == 2) {
            webView.loadUrl("http://www.laundry-service.example/web/treatment/details.html?token=" + XYBApplication.getInstance().getTokenEntity().getData().
                    getToken() + "&randomkey=" + XYBApplication.getInstance().getTokenEntity().getData().getRandomKey() +
                    "&userid=" + XYBApplication.getInstance().getUserId_2() + "&orderid=" + id);
        }

    }

    /**
     * Returns false when either URL is null. A relative URL has no host, so it also gives false.
     * The host comparison ignores case.
     */
    private static boolean isSameHost(String url, String pageUrl) {
        if (url == null || pageUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    @Override
    public void onSubmitSuccess() {
        showToast("评论成功");
        // Hides the comment panel so the same order cannot be commented twice from this screen.
        lay_center.setVisibility(View.GONE);
    }

    private PicPhotoLayout.OnAddPicClickListener addPhotoClickListener = new PicPhotoLayout.OnAddPicClickListener() {
        @Override
        public void onAddClick() {
            showActionSheet();
        }

        @Override
        public void onDelClick(int position) {
            // Removes by position, which only works while photoChooseList matches the layout's
            // order.
            photoChooseList.remove(position);
        }
    };


    /**
     * Offers the camera (index 0) or the gallery (index 1). When requestPermission returns true, a
     * request is in flight, and the action continues in onRequestPermissionsResult.
     */
    public void showActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        //拍照或视频
                        String[] camera = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                        };
                        if (!requestPermission(camera, CAMERA_PERMISSION_REQUEST_CODE))
                            takePhoto();
                        break;
                    case 1:
                        //手机照片
                        String[] photo = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        if (!requestPermission(photo, PHOTO_PERMISSION_REQUEST_CODE))
                            choosePhoto();
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };

        ActionSheet.createBuilder(IAgmentCureActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照或视频", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(listener)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                // the read permission is not the first one requested, so look it up
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        choosePhoto();
                        break;
                    }
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                // Counts refusals by index, which assumes the order write, record audio, camera
                // used in showActionSheet; the camera opens only when all three were granted.
                int count = 0;
                if (grantResults.length < 1) {
                    break;
                }
                boolean writeDenied = !(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (writeDenied) {
                    count++;
                }
                boolean recordDenied = !(grantResults[1] == PackageManager.PERMISSION_GRANTED);
                if (recordDenied) {
                    count++;
                }
                boolean cameraDenied = !(grantResults[2] == PackageManager.PERMISSION_GRANTED);
                if (cameraDenied) {
                    count++;
                }

                if (count == 0) {
                    takePhoto();
                }
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // CameraActivity can return either an image or a video; onActivityResult tells them apart
        // by result code.
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // A video that is already uploaded goes straight to submitPost, so a retry after a failed
        // send does not upload it again.
        if (!TextUtils.isEmpty(videoUrl)) {
            submitPost();
            titleBar.getRightText().setClickable(true);
            return;
        }
        showLoadingDialog();
        // The suffix passed to the upload is the text after the last dot of the local path.
        String[] path = videoPath.split("\\.");
        String plait = path[path.length - 1];
        UploadManager uploadManager = new UploadManager();
        uploadManager.uploadFile(videoPath, plait, new UploadManager.UploadCallBack() {
            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showToast("上传视频失败，请重新上传");
                titleBar.getRightText().setClickable(true);
            }

            @Override
            public void onSuccess(String fileUrl) {
                dismissLoadingDialog();
                // The URL is stored before submitPost so the subclass can read it, and so a later
                // retry can reuse it.
                videoUrl = fileUrl;
                submitPost();
                titleBar.getRightText().setClickable(true);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }
        });
    }
    /**
     * Starts one thread for each photo that has no upload path; each thread saves a resized copy
     * named after the current time, records its path, and sends message 100. That message calls
     * submitPost once for each photo done.
     */
    private void zoomPicture() {
        totalZoomCount = 0;
        zoomCount = 0;
        for (ChoosePhotoEntity photoUrl : photoChooseList) {
            if (photoUrl != null && TextUtils.isEmpty(photoUrl.getUploadPath())) {
                totalZoomCount++;
            }
        }
        for (final ChoosePhotoEntity entity : photoChooseList) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (entity != null && TextUtils.isEmpty(entity.getUploadPath())) {
                        Bitmap bitmap = ImageUtil.zoomImgByPath(entity.getPath());
                        String uuid = System.currentTimeMillis() + ".jpg";
                        ImageUtil.saveFile(bitmap, PHOTO_ZOOM_PATH, uuid);
                        entity.setUploadPath(PHOTO_ZOOM_PATH + uuid);
                        handler.sendEmptyMessage(100);
                    }
                }
            }).start();
        }
    }
    /**
     * 上传图片
     */
    public void uploadImage() {
        int current = 0;
        photoCount = 0;
        uploadCount = 0;
        successCount = 0;

        List<ChoosePhotoEntity> upList = new ArrayList<>();
        for (ChoosePhotoEntity entity : photoChooseList) {
            // Photos uploaded in an earlier try keep their URL and are skipped, so a retry only
            // sends the ones that failed.
            if (TextUtils.isEmpty(entity.getUrl())) {
                upList.add(entity);
            }
        }
        photoCount = upList.size();

        // With nothing left to upload, the post is sent at once and the button is enabled again.
        if (photoCount == 0) {
            submitPost();
            titleBar.getRightText().setClickable(true);
            return;
        }

        showLoadingDialog();
        LoggerUtil.d("Upload", "photoCount-->" + photoCount);
        // All uploads start together; the callbacks, not this loop, decide when the batch is done.
        while (current < photoCount){
            final ChoosePhotoEntity entity = upList.get(current);
            UploadManager uploadManager = new UploadManager();
            uploadManager.uploadFile(entity.getPath(), entity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onFailure() {
                    LoggerUtil.d("Upload", "onFailure");
                    uploadCount++;
                    // The toast is posted through the handler so it runs on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast("失败");
                        }
                    });
                    // When the last upload to finish is a failure, the dialog closes but nothing
                    // is sent. For example, with 3 photos and 1 failure, uploadCount reaches 3 and
                    // successCount stops at 2, so message 100 is never sent.
                    if (uploadCount == photoCount) {
                        handler.sendEmptyMessage(101);
                        titleBar.getRightText().setClickable(true);
                    }
                }

                @Override
                public void onSuccess(String fileUrl) {
                    LoggerUtil.d("Upload", "onSuccess");
                    entity.setUrl(fileUrl);
                    entity.setUpload(true);
                    synchronized (uploadCount) {
                        LoggerUtil.d("Upload", "onSuccess uploadCount-->" + String.valueOf(uploadCount));
                        uploadCount++;
                        successCount ++;

                        if (uploadCount == photoCount) {
                            handler.sendEmptyMessage(101);
                            titleBar.getRightText().setClickable(true);
                        }

                        // Only a batch where every upload succeeded sends message 100, which leads
                        // to submitPost.
                        if (successCount == photoCount) {
                            handler.sendEmptyMessage(100);
                        }
                    }
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {

                }
            });
            current++;
        }
    }

    /**
     * Replaces photoChooseList with data and redraws photo_layout with three photos per row.
     */
    public void setPhotoAdapter(List<ChoosePhotoEntity> data) {
        if (photoChooseList != null && photoChooseList.size() != 0) {
            photoChooseList.clear();
        }
        if (data != null && !data.isEmpty()) {
            photoChooseList.addAll(photoChooseList.size(), data);
        }

        int screenWidth = getScreenWidth();
        int photoMarginsTotal = AppUtils.dip2px(this, 100);
        int horizontalSpaceX = AppUtils.dip2px(this, 10);
        // Example: on a 1080 px screen at 3x density, 100 dp is 300 px and 10 dp is 30 px, so each
        // photo is (1080 - 300 - 30) / 3 = 250 px wide.
        int perPhotoWidth = (screenWidth - photoMarginsTotal - horizontalSpaceX) / 3;
        if (data != null && !data.isEmpty()) {
            List<String> photoList = new ArrayList<>();
            ChoosePhotoEntity entity = null;
            for (int i = 0; i < data.size(); i++) {
                entity = data.get(i);
                if (entity != null) {
                    photoList.add(entity.getPath());
                } else {
                    // A null entry is drawn as an empty path, which keeps the positions of the
                    // layout and the list in step.
                    photoList.add("");
                }
            }
            photo_layout.addPhoto(photoList, perPhotoWidth);
        } else {
            photo_layout.addPhoto(null, perPhotoWidth);
        }
    }


    public  interface DialogClick {
         void sureClick();
    }

    /**
     * The left-hand (positive) button runs dialogClick, then dismisses; the neutral button only
     * dismisses. Nothing is shown while the activity is finishing, because its window is going
     * away.
     */
    public void showDialog(String title, String message, String string_left, String string_right, final DialogClick dialogClick) {
        Dialog ab = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(string_left,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (dialogClick != null) {
                                    dialogClick.sureClick();
                                }
                                dialog.dismiss();
                            }
                        }
                )
                .setNeutralButton(string_right,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }

                        }).create();
        if (!isFinishing()) {
            ab.show();
        }
    }

    /**
     * Shows a full-width bottom dialog, 230 dp tall, that asks for a cancel reason.
     */
    private void showDialog_cancel() {
        final Dialog mCameraDialog = new Dialog(this, R.style.dialogStyle);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_cansel_layout, null);
        TextView txt_sure = (TextView) mView.findViewById(R.id.txt_sure);
        TextView txt_cansel = (TextView) mView.findViewById(R.id.txt_cansel);
        ed_cansel_content = (EditText)mView.findViewById(R.id.ed_content);

        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the order cancel with shop id -1 and the trimmed reason text, which may be
                // empty.
                presenter.postCancelOrder(-1L,agmentCureEntity.getOrderId(),ed_cansel_content.getText().toString().trim());
                mCameraDialog.dismiss();
            }
        });
        txt_cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(mView);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.height = AppUtils.dip2px(this, 230);
        mView.measure(0, 0);
        lp.alpha = 9f;//设置透明度
        dialogWindow.setAttributes(lp);
        if (!isFinishing()) {
            mCameraDialog.show();
        }
    }

    /**
     * Receipt can be confirmed only when data is non-empty and the order is not yet received; once
     * received, the confirm panel is hidden. Commenting is enabled only when data is non-empty,
     * the order is received, and it has no comment yet.
     */
    public void isSureGoods(String data) {
        if (!TextUtils.isEmpty(data) && agmentCureEntity.getIsReceive()==0){
            txt_tishi.setTextColor(getResources().getColor(R.color.google_red));
            txt_sure_goods.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
            txt_sure_goods.setTextColor(getResources().getColor(R.color.white));
            txt_sure_goods.setClickable(true);
            txt_comment_tishi.setTextColor(getResources().getColor(R.color.content));
        }else{
            txt_sure_goods.setClickable(false);
            txt_tishi.setTextColor(getResources().getColor(R.color.line));
            txt_sure_goods.setBackground(getResources().getDrawable(R.drawable.gray_bulue_selector));
            txt_sure_goods.setTextColor(getResources().getColor(R.color.line));
            txt_comment_tishi.setTextColor(getResources().getColor(R.color.line));
        }
        if (agmentCureEntity.getIsReceive()==1){
            lay_sure_goods.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data) && agmentCureEntity.getIsComment()==0 && agmentCureEntity.getIsReceive()==1){
            setShowComment();
        }else{
            setCommentHide();
        }

    }
    /**
     * Returns true when it has asked for permissions, so the caller must wait for
     * onRequestPermissionsResult. Returns false when everything is granted, or below Android M
     * where permissions are granted at install. The first missing permission triggers a request
     * for the whole array.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager pm = getPackageManager();
            for (String permission:permissions) {
                int hasPermissionStorage = pm.checkPermission(permission, getPackageName());
                if (hasPermissionStorage != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps score_ping in step with the stars, whether the change comes from the user or from
     * code.
     */
    private RatingBar.OnRatingBarChangeListener onRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            score_ping = (int) rating;
        }
    };

    /**
     * Called through message 100 and directly from uploadVideo and uploadImage, after the uploads
     * finish or when there is nothing to upload; it may run more than once for the same screen.
     */
    public abstract void submitPost();

    /**
     * Makes the comment input, the stars and the submit button usable, with the active colors.
     */
    protected void setShowComment() {
        content_edit.setTextColor(getResources().getColor(R.color.content));
        content_edit.setHintTextColor(getResources().getColor(R.color.sub_content));
        content_edit.setEnabled(true);
        ratingbar.setIsIndicator(false);
        txt_submit_comment.setClickable(true);
        txt_submit_comment.setBackground(getResources().getDrawable(R.drawable.blue_btn_selector));
        txt_submit_comment.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Locks the comment input, makes the stars read-only, and greys out the submit button.
     */
    protected void setCommentHide() {
        content_edit.setTextColor(getResources().getColor(R.color.line));
        content_edit.setHintTextColor(getResources().getColor(R.color.line));
        content_edit.setEnabled(false);
        ratingbar.setIsIndicator(true);
        txt_submit_comment.setClickable(false);
        txt_submit_comment.setBackground(getResources().getDrawable(R.drawable.gray_bulue_selector));
        txt_submit_comment.setTextColor(getResources().getColor(R.color.line));
    }


    /**
     * Asks before leaving an edit; confirming closes the dialog and then runs the normal back
     * action.
     */
    public void showDialog_Back() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.confirm_dialog);
        TextView mTitleText = (TextView) dialog.findViewById(R.id.title_text);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_text);
        TextView mConfirmText = (TextView) dialog.findViewById(R.id.confirm_text);
        mTitleText.setText("确定放弃该次编辑吗？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
    }

}
