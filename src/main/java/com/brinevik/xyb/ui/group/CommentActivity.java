/*
 * Collects a comment's text plus either photos (nine grid slots at most) or one recorded video,
 * uploads the media, then passes the text and remote URLs to the presenter. Photos come back from
 * the image selector or CameraActivity in onActivityResult and are added to photoChooseList and
 * the grid adapter through setPhotoAdapter. A recorded video replaces the grid with a preview
 * instead. Sending uploads the video or the pending photos, and each path ends by posting message
 * 100 to the main-thread handler, which calls submitPost. Cancel and submit results return the
 * draft through setResult, and onCreate can restore a draft from the same extras.
 */
package com.brinevik.xyb.ui.group;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.group.adapter.PostPhotoAdapter;
import com.brinevik.xyb.ui.group.contract.CommentContract;
import com.brinevik.xyb.ui.group.presenter.CommentPresenter;
import com.brinevik.xyb.ui.mall.bean.ArticleListBean;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:帖子评论
 */
public class
CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {

    /**
     * Folder where zoomPicture writes compressed copies; an entry's uploadPath becomes this folder
     * plus a millisecond timestamp and ".jpg".
     */
    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";

    /**
     * Request codes that let onActivityResult tell the image selector's result apart from
     * CameraActivity's.
     */
    private final int IMAGE_REQUEST_CODE = 100;
    private final int CAMERA_REQUEST_CODE = 101;

    /**
     * Result codes onActivityResult expects from CameraActivity: add one photo, show a video
     * preview, or do nothing.
     */
    private final int CAMERA_IMAGE_RESULT_CODE = 1000;
    private final int CAMERA_VIDEO_RESULT_CODE = 1001;
    private final int CAMERA_ERROR_RESULT_CODE = 1002;

    /**
     * Passed to requestPermissions so onRequestPermissionsResult knows whether to resume the
     * camera or the album once access is granted.
     */
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;//文件权限申请
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;//相机权限申请

    private EditText contentEdit;

    private CustomerGridView photoGridView;
    private RelativeLayout videoLayout;
    private ImageView videoImg;
    private ImageView playImg;

    private TextView txt_recoment;
    private TextView txt_goosName;


    /**
     * Chosen photos in order, without the add slot; uploadImage, the cancel path and
     * onSubmitSuccess all read this list rather than the adapter's.
     */
    private List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();
    /**
     * Its data holds the same entities plus, while there is room, a trailing null that the grid
     * shows as the add button.
     */
    public PostPhotoAdapter photoAdapter;

    /**
     * uploadCount counts finished uploads in the current photo batch and photoCount is the batch
     * size; uploadImage resets both, and submission starts when they become equal.
     */
    private Integer uploadCount = 0;
    private int photoCount = 0;
    /**
     * A non-empty videoPath makes sending take the video branch; videoUrl is kept after a
     * successful upload so a resend skips uploading again.
     */
    public String videoPath;
    public String videoUrl;
    /**
     * type comes from the "type" extra and mShowType from "choose_type"; both default to -1 and
     * decide which presenter request submitPost uses.
     */
    private long type = -1;
    private long mShowType = -1;
    /**
     * Stay empty until an EventBus handler records the user's pick; only SubmitCommentRequest
     * sends them.
     */
    private String recommendType = "";
    private String recommendId = "";

    private long postId;
    private String name;
    /**
     * Set in onDestroy and checked by the handler before it submits.
     */
    private boolean destroyed;


    /**
     * The add click does nothing here because the grid's item listener opens the action sheet for
     * the add slot.
     */
    private PostPhotoLayout.OnAddPhotoClickListener addPhotoClickListener = new PostPhotoLayout.OnAddPhotoClickListener() {
        @Override
        public void onAddClick() {

        }

        @Override
        public void onDelClick(int position) {
            // Removes by the tapped grid position, which lines up with this list because the add
            // slot is always after the photos.
            photoChooseList.remove(position);
        }
    };

    private AdapterView.OnItemClickListener photoItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null entry is the add slot; any other entry opens the preview.
            if (photoAdapter.getData().get(position) == null) {

                showActionSheet();

            } else {

                //打开图片预览界面
                ArrayList<String> photoPathList = new ArrayList<>();
                // Skips the null slot, so the preview list holds photos only; with data [a, b,
                // null], tapping b passes position 1 into [a, b].
                for (ChoosePhotoEntity photoEntity : photoAdapter.getData()) {
                    if (photoEntity != null) {
                        photoPathList.add(photoEntity.getPath());
                    }
                }

                Intent intent = new Intent(CommentActivity.this, PhotoPreviewActivity.class);
                intent.putStringArrayListExtra("photos_path", photoPathList);
                intent.putExtra("position", position);
                startActivity(intent);


            }
        }
    };

    /**
     * Hides the keyboard, then finishes 300 ms later so the keyboard closes before the screen
     * goes; if the input method service is null nothing is done.
     */
    private void back() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    finish();
                }
            }, 300);
        }
    }

    private void choosePhoto() {
        ArrayList<String> selectedPhoto = new ArrayList<>();
        // Limits the selection to the free slots, so with 4 photos already chosen the selector
        // allows up to 5 more.
        ImageSelectorUtils.openPhoto(CommentActivity.this, IMAGE_REQUEST_CODE, false, 9 - photoChooseList.size(), selectedPhoto);
    }

    /**
     * Only sets the result; callers finish the screen themselves through back(). The "position"
     * extra the caller sent is echoed back, or -1 if it was absent.
     */
    private void saveCache(String content, String photos, int resultCode) {

        Intent intent = new Intent();
        intent.putExtra("comment_content", content);
        intent.putExtra("comment_pics", photos);
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(resultCode, intent);
    }

    /**
     * Confirmation shown when AppUtils.checkMobile accepts the text; confirming hides the keyboard
     * and starts the same upload path as a direct send.
     */
    private void showPostContentDialog() {

        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.confirm_dialog);
        TextView titleText = (TextView) dialog.findViewById(R.id.title_text);
        TextView cancelText = (TextView) dialog.findViewById(R.id.cancel_text);
        TextView confirmText = (TextView) dialog.findViewById(R.id.confirm_text);

        titleText.setGravity(Gravity.LEFT);
        titleText.setText(R.string.post_content_tip);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

                // Video wins over photos when both exist, matching the send button's branch.
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo();
                } else {
                    uploadImage();
                }
            }
        });


        dialog.show();
    }

    /**
     * CameraActivity returns either a photo or a video, told apart by result code in
     * onActivityResult.
     */
    private void takePhoto() {
        //照片和录像的选择页面
        Intent intent = new Intent(CommentActivity.this, CameraActivity.class);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void uploadVideo() {
        // A video already uploaded on an earlier attempt goes straight to submission.
        if (!TextUtils.isEmpty(videoUrl)) {

            handler.sendEmptyMessage(100);

        } else {
            showLoadingDialog();

            // Suffix is the text after the last dot, e.g. "/x/clip.mp4" gives "mp4"; a path with
            // no dot yields the whole path.
            String[] splits = videoPath.split("\\.");
            String videoSuffix = splits[splits.length - 1];
            UploadManager uploadManager = new UploadManager();
            uploadManager.uploadFile(videoPath, videoSuffix, new UploadManager.UploadCallBack() {
                @Override
                public void onFailure() {
                    //进度条
                    dismissLoadingDialog();
                    // videoUrl stays empty on failure, so the next send uploads the video again.
                    showToast("上传视频失败，请重新上传");
                }

                @Override
                public void onSuccess(String videoUrl) {
                    //进度条
                    dismissLoadingDialog();
                    // Stored on the activity so a failed submit can be retried without
                    // re-uploading.
                    CommentActivity.this.videoUrl = videoUrl;
                    handler.sendEmptyMessage(100);
                }

                @Override
                public void onProgress(long contentByteLength, long byteLength) {

                }
            });

        }
    }

    /**
     * Compresses every non-null entry that has no uploadPath yet on a background thread and
     * records where the copy was saved; it reads photoChooseList while the UI thread may change
     * it.
     */
    private void zoomPicture() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                //压缩图片 保存为缓存文件
                for (ChoosePhotoEntity photoEntity : photoChooseList) {
                    if (photoEntity != null
                            && TextUtils.isEmpty(photoEntity.getUploadPath())) {

                        Bitmap bitmap = ImageUtil.zoomImgByPath(photoEntity.getPath());
                        String fileName = System.currentTimeMillis() + ".jpg";
                        //保存到本地
                        ImageUtil.saveFile(bitmap, PHOTO_ZOOM_PATH, fileName);
                        photoEntity.setUploadPath(PHOTO_ZOOM_PATH + fileName);
                    }
                }
            }
        }).start();
    }

    /**
     * Only the recommend button is wired here; onClick routes every click by view id.
     */
    @Override
    public void bindEvent() {
        txt_recoment.setOnClickListener(this);
    }

    /**
     * EventBus picks among the three overloads by event type; each shows the picked item's name in
     * parentheses and records its kind and id, a later pick overwriting an earlier one. MAIN
     * delivery lets them touch the TextView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTypeChange(SeaechMallListBean bean) {
        if (bean != null) {
            txt_goosName.setText("(" + bean.getFullName() + ")");
            recommendType = "goods";
            recommendId = bean.getGoodsId();
        }

    }

    /**
     * Same as the goods handler, recording a video pick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTypeChange(VideoListBean bean) {
        if (bean != null) {
            txt_goosName.setText("(" + bean.getTitle() + ")");
            recommendType = "video";
            recommendId = bean.getId();
        }
    }

    /**
     * Same as the goods handler, recording an article pick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTypeChange(ArticleListBean bean) {
        if (bean != null) {
            txt_goosName.setText("(" + bean.getTitle() + ")");
            recommendType = "article";
            recommendId = bean.getId();
        }

    }

    /**
     * Looks up the views, hooks grid item clicks and focuses the text field.
     */
    @Override
    public void initView() {
        contentEdit = (EditText) findViewById(R.id.content_edit);
        photoGridView = (CustomerGridView) findViewById(R.id.photo_grid_view);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        videoImg = (ImageView) findViewById(R.id.video_img);
        playImg = (ImageView) findViewById(R.id.play_img);
        txt_recoment = (TextView) findViewById(R.id.txt_recoment);
        txt_goosName = (TextView) findViewById(R.id.txt_goosName);

        photoGridView.setOnItemClickListener(photoItemClickListener);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lay_all);
        // 180 of 255 leaves the background roughly 70% opaque.
        linearLayout.getBackground().setAlpha(180);

        contentEdit.requestFocus();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image selector returns its paths in the "select_result" list; a missing intent or
        // empty list changes nothing.
        if (requestCode == IMAGE_REQUEST_CODE) {

            if (data == null) {
                return;
            }
            List<String> selectedPhoto = data.getStringArrayListExtra("select_result");
            if (selectedPhoto == null || selectedPhoto.size() == 0) return;

            //选择的图片
            List<ChoosePhotoEntity> paths = new ArrayList<>();
            for (String s : selectedPhoto) {
                ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                photoEntity.setType(0);
                photoEntity.setPath(s);
                // Suffix is the text after the last dot, e.g. "IMG_1.jpeg" gives "jpeg".
                String[] strings = s.split("\\.");
                photoEntity.setPhotoSuffix(strings[strings.length - 1]);
                paths.add(photoEntity);
            }

            setPhotoAdapter(paths);

        } else if (requestCode == CAMERA_REQUEST_CODE) {

            switch (resultCode) {
                case CAMERA_IMAGE_RESULT_CODE:

                    // The camera reports one file path, wrapped the same way as an album pick.
                    String imagePath = data.getStringExtra("image_path");

                    List<ChoosePhotoEntity> paths = new ArrayList<>();
                    ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                    photoEntity.setType(0);
                    photoEntity.setPath(imagePath);
                    String[] strings = imagePath.split("\\.");
                    photoEntity.setPhotoSuffix(strings[strings.length - 1]);
                    paths.add(photoEntity);

                    setPhotoAdapter(paths);

                    break;
                case CAMERA_VIDEO_RESULT_CODE:

                    // A video replaces the photo grid; the thumbnail comes from the same
                    // "image_path" extra the photo case uses.
                    photoGridView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);

                    // 加载视频预览图
                    String videoImagePath = data.getStringExtra("image_path");
                    Glide.with(getApplicationContext())
                            .load(videoImagePath)
                            .apply(new RequestOptions()
                                    .override(AppUtils.dip2px(this, 90), AppUtils.dip2px(this, 70))
                                    .centerCrop())
                            .into(videoImg);

                    // Setting videoPath is what makes later sends upload the video instead of
                    // photos.
                    videoPath = data.getStringExtra("video_path");
                    break;
                case CAMERA_ERROR_RESULT_CODE:
                    break;
                default:

                    break;
            }
        }
        // Passes every result on, including request codes not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel or a tap outside returns the draft with RESULT_CANCELED; local paths are
            // joined with commas, e.g. "/a.jpg,/b.jpg", the format onCreate splits.
            case R.id.cancel_text:
            case R.id.out_view:

                StringBuilder sb = new StringBuilder();
                for (ChoosePhotoEntity entity : photoChooseList) {

                    if (sb.length() > 0) {
                        sb.append(",");
                    }

                    sb.append(entity.getPath());
                }

                saveCache(contentEdit.getText().toString().trim(), sb.toString(), RESULT_CANCELED);
                back();
                break;
            case R.id.send_text:
                // Empty or blank text shows a toast and sends nothing.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    showToast("请输入评论内容");
                } else {
                    // Text accepted by AppUtils.checkMobile goes through the confirmation dialog
                    // first; other text uploads straight away.
                    if (AppUtils.checkMobile(contentEdit.getText().toString().trim())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                            showPostContentDialog();
                        }
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                            if (!TextUtils.isEmpty(videoPath)) {
                                uploadVideo();
                            } else {
                                uploadImage();
                            }
                        }
                    }
                }
                break;
            case R.id.play_img:

                AppUtils.playVideo(this, videoPath);

                break;
            case R.id.txt_recoment:
                // The search screen's pick comes back through the EventBus handlers, not an
                // activity result.
                startActivity(new Intent(CommentActivity.this, RecommentSearchActivity.class));
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        createPresenter(new CommentPresenter(this));

        // Registered here and unregistered in onDestroy so the getTypeChange handlers receive
        // picks while the screen lives.
        EventBus.getDefault().register(this);

        // Creates the adapter holding only the add slot; this must run before draft photos are
        // restored, because later calls insert before that slot.
        setPhotoAdapter(null);

        // Shows the keyboard after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 500);

        // All three numeric extras default to -1 when absent.
        mShowType = getIntent().getLongExtra("choose_type", -1);
        postId = getIntent().getLongExtra("post_id", -1);
        type = getIntent().getLongExtra("type", -1);
        String content = getIntent().getStringExtra("comment_content");
        String photos = getIntent().getStringExtra("comment_pics");
        name = getIntent().getStringExtra("name_url");
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
        }

        if (!TextUtils.isEmpty(photos)) {

            // Rebuilds entities from the comma-joined draft that saveCache returned earlier,
            // taking each suffix after its last dot.
            String[] split = photos.split(",");
            //选择的图片
            List<ChoosePhotoEntity> paths = new ArrayList<>();
            for (String s : split) {
                ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                photoEntity.setType(0);
                photoEntity.setPath(s);
                String[] strings = s.split("\\.");
                photoEntity.setPhotoSuffix(strings[strings.length - 1]);
                paths.add(photoEntity);
            }

            setPhotoAdapter(paths);
        }

        // A choose_type of -2 hides the photo grid.
        if (mShowType == -2) {
            photoGridView.setVisibility(View.GONE);
        } else {
            photoGridView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(name)) {
            contentEdit.setHint("回复" + name);
        }

        HttpUtil.ossInfoRequest();

        // The recommend button shows only when choose_type is not -2 and the current user is a
        // teacher.
        if (mShowType == -2) {
            txt_recoment.setVisibility(View.GONE);
        } else if (XYBApplication.getInstance().isTeacher()) {
            txt_recoment.setVisibility(View.VISIBLE);
        } else {
            txt_recoment.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 100, and the flag ignores a later one, so that an upload
        // finishing after the screen is gone does not submit the comment.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when the second result is READ_EXTERNAL_STORAGE granted, matching the order of
        // the album permission array in showActionSheet.
        if (requestCode == PHOTO_PERMISSION_REQUEST_CODE) {

            if (permissions.length > 1 && grantResults.length > 1 &&
                    permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            }

        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Counts denials among the three camera-path permissions and opens the camera only
            // when none was denied.
            if (grantResults.length >= 1) {
                int deniedCount = 0;

                //没授权,筛选出来
                if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    deniedCount++;
                }

                if (!(grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    deniedCount++;
                }

                if (!(grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    deniedCount++;
                }

                if (deniedCount == 0) {
                    takePhoto();
                }
            }
        }
    }

    /**
     * Text and uploaded URLs are kept, so a resend reuses them: uploadImage skips photos with a
     * URL and uploadVideo skips once videoUrl is set.
     */
    @Override
    public void onSubmitFailure(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onSubmitSuccess() {
        // Returns the text and the local photo paths with RESULT_OK, then closes.
        showToast("评论发送成功");

        StringBuilder sb = new StringBuilder();
        for (ChoosePhotoEntity entity : photoChooseList) {

            if (sb.length() > 0) {
                sb.append(",");
            }

            sb.append(entity.getPath());
        }

        saveCache(contentEdit.getText().toString().trim(), sb.toString(), RESULT_OK);
        back();
    }

    @Override
    public void onSubmitSuccess1(OkEntity entity) {
        showToast("评论发送成功");

        // This variant puts the string form of entity.isResult(), "true" or "false", where the
        // photo list normally goes.
        saveCache(contentEdit.getText().toString().trim(), String.valueOf(entity.isResult()), RESULT_OK);
        back();
    }

    /**
     * Returns true when a permission request was started, so the caller waits for
     * onRequestPermissionsResult; returns false below Android M or when all are granted. The whole
     * array is requested at the first missing permission.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            PackageManager pm = getPackageManager();

            for (String permission : permissions) {
                boolean isPermit = (pm.checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED);

                if (!isPermit) {
                    //没有授权，请求权限
                    requestPermissions(permissions, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends new entities to photoChooseList, then mirrors them into the adapter so both keep the
     * same photo order.
     */
    public void setPhotoAdapter(List<ChoosePhotoEntity> paths) {

        if (paths != null && !paths.isEmpty()) {
            photoChooseList.addAll(photoChooseList.size(), paths);
        }

        if (photoAdapter == null) {
            photoAdapter = new PostPhotoAdapter(this);
            // Three columns share the width left after 110 dp; on a 1080 px screen at density 3
            // that is (1080 - 300 - 30) / 3 = 250 px per cell.
            int width = (getScreenWidth() - AppUtils.dip2px(this, 100f) - AppUtils.dip2px(this, 10f)) / 3;
            photoAdapter.setWidth(width);
            photoAdapter.setListener(addPhotoClickListener);
            List<ChoosePhotoEntity> list = new ArrayList<>();
            list.add(null);
            photoGridView.setAdapter(photoAdapter);
            photoAdapter.setDataList(list);
        } else {
            if (paths != null) {
                // The count includes the add slot. If the total passes nine, the slot is dropped
                // and the photos are appended, e.g. 3 photos plus slot with 6 new gives 10,
                // leaving 9 photos and no add button. Otherwise they are inserted just before the
                // slot.
                if (paths.size() + photoAdapter.getData().size() > 9) {
                    photoAdapter.getData().remove(photoAdapter.getData().size() - 1);
                    photoAdapter.appendList(paths);
                } else {
                    photoAdapter.appendList(photoAdapter.getData().size() - 1, paths);
                }
            }
        }
    }

    /**
     * 操作选项
     */
    public void showActionSheet() {
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                // Index 0 is the camera-or-video button, 1 the album button.
                switch (index) {
                    case 0:

                        String[] cameraPermission = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA};

                        // When a request was started, onRequestPermissionsResult resumes takePhoto
                        // after the user answers.
                        if (!requestPermission(cameraPermission, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePhoto();
                        }

                        break;
                    case 1:

                        String[] photoPermission = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};

                        // Same pattern for the album: choosePhoto runs now or after the grant.
                        if (!requestPermission(photoPermission, PHOTO_PERMISSION_REQUEST_CODE)) {
                            choosePhoto();
                        }

                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照或视频", "从手机相册选择")
                .setCancelableOnTouchOutside(true).setListener(actionSheetListener).show();

    }

    public void submitPost() {

        String remoteUrl;
        // A video URL is sent alone; otherwise the adapter's photo URLs are joined with commas,
        // skipping the null add slot.
        if (!TextUtils.isEmpty(videoUrl)) {
            remoteUrl = videoUrl;
        } else {
            StringBuilder sb = new StringBuilder();
            for (ChoosePhotoEntity entity : photoAdapter.getData()) {

                if (entity != null) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }

                    String url = entity.getUrl();
                    sb.append(url);
                }
            }

            remoteUrl = sb.toString();
        }
        // A choose_type of -2 or any type other than -1 uses the related-comment request with
        // type; only the default case sends the recommended item.
        if (mShowType == -2) {
            presenter.SubmitRelateCommentRequest1(contentEdit.getText().toString().trim(), remoteUrl, postId, type);
        } else {
            if (type == -1) {
                presenter.SubmitCommentRequest(contentEdit.getText().toString().trim(), remoteUrl, postId, recommendType, recommendId);

            } else {
                presenter.SubmitRelateCommentRequest1(contentEdit.getText().toString().trim(), remoteUrl, postId, type);
            }
        }
    }

    public void uploadImage() {

        // Only photos without a URL are uploaded, so after a partial failure a resend uploads just
        // the rest.
        uploadCount = 0;
        photoCount = 0;

        List<ChoosePhotoEntity> photos = new ArrayList<>();
        for (ChoosePhotoEntity photo : photoChooseList) {
            if (TextUtils.isEmpty(photo.getUrl())) {
                photos.add(photo);
            }
        }

        photoCount = photos.size();

        // With nothing to upload the comment is submitted at once, through the handler like the
        // other paths.
        if (photoCount == 0) {
            handler.sendEmptyMessage(100);
            return;
        } else {
            showLoadingDialog();
        }

        // Uploads start together; each callback counts itself, and the last to finish triggers the
        // submit.
        for (int i = 0; i < photoCount; i++) {
            final ChoosePhotoEntity photo = photos.get(i);

            UploadManager uploadManager = new UploadManager();
            uploadManager.uploadFile(photo.getPath(), photo.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onFailure() {
                    //进度条
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // A failed upload never reaches the count, so nothing is submitted;
                            // photos already uploaded keep their URLs.
                            showToast("发送失败，请重新发送");
                        }
                    });
                }

                @Override
                public void onSuccess(String url) {
                    // The URL is stored before counting, so when the last upload submits, every
                    // photo in the batch already has its URL.
                    photo.setUrl(url);
                    photo.setUpload(true);

                    // The count is changed and compared under the activity's lock, so callbacks
                    // from different threads cannot both miss or both see the final count.
                    synchronized (CommentActivity.this) {
                        uploadCount++;

                        if (uploadCount == photoCount) {
                            //进度条
                            dismissLoadingDialog();
                            handler.sendEmptyMessage(100);
                        }
                    }
                }

                @Override
                public void onProgress(long contentByteLength, long byteLength) {

                }
            });
        }
    }

    /**
     * Bound to the main looper so submitPost runs on the UI thread, whichever thread sent message
     * 100.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                //提交评论
                case 100:

                    if (!destroyed) {
                        submitPost();
                    }

                    break;
            }
        }
    };
}
