/*
 * Lets the user write a comment on a post, optionally with photos or a single recorded video,
 * uploads that media and then submits the comment. Photos come from the album picker or the camera
 * screen and are appended both to photoChooseList and to the grid adapter, whose data ends with a
 * null "add" slot. On send, media is uploaded through UploadManager; when the media has URLs,
 * handler message 100 calls submitPost, which hands text and URLs to the presenter. Cancelling
 * returns the unsent text and photo paths to the caller as result extras, which onCreate reads
 * back from the same keys on the next launch.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.photochoose.PhotoChooseActivity;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.group.CameraActivity;
import com.brinevik.xyb.ui.group.adapter.PostPhotoAdapter;
import com.brinevik.xyb.ui.group.contract.CommentContract;
import com.brinevik.xyb.ui.group.presenter.CommentPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment composer screen; the presenter reports the submit outcome back through the
 * CommentContract.View callbacks.
 */
public class ReCommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {
    private EditText contentEdit;
    private CustomerGridView photoGridView;
    private RelativeLayout videoLayout;
    private ImageView videoImg, playImg;

    /**
     * Grid data mirrors photoChooseList in the same order, plus a trailing null placeholder that
     * acts as the add button while there is room.
     */
    public PostPhotoAdapter photoAdapter;
    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";

    private final int IMAGE_REQUEST_CODE = 100;

    private final int CAMERA_REQUEST_CODE = 101;
    private final int CAMERA_IMAGE_RESULT_CODE = 1000;
    private final int CAMERA_VIDEO_RESULT_CODE = 1001;
    private final int CAMERA_ERROR_RESULT_CODE = 1002;

    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    private long postId;
    private int mType = -1;

    /**
     * Every chosen photo, in the order added; uploads, draft caching and deletion all work from
     * this list.
     */
    private List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();
    public String videoUrl, videoPath;
    /**
     * Upload bookkeeping shared by parallel upload callbacks; it is changed only inside blocks
     * synchronized on the activity.
     */
    private Integer uploadCount = 0;
    private int photoCount = 0;//需要上传的照片个数
    private boolean uploadFailed = false;

    private PostPhotoLayout.OnAddPhotoClickListener addPhotoClickListener = new PostPhotoLayout.OnAddPhotoClickListener() {
        @Override
        public void onDelClick(int postion) {
            // Removes the entry at the same index the grid reports, which lines up because both
            // lists are appended in the same order and the placeholder is last.
            photoChooseList.remove(postion);
        }

        @Override
        public void onAddClick() {

        }
    };

    //照片点击事件
    private AdapterView.OnItemClickListener photoItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null entry is the add placeholder, so tapping it offers camera or album instead of
            // a preview.
            if (photoAdapter.getData().get(position) == null) {
                showActionSheet();
            } else {
                // Nulls are skipped, but because the placeholder sits at the end, the tapped
                // position still indexes the right photo in this list.
                ArrayList<String> photos = new ArrayList<>();
                for (ChoosePhotoEntity photoEntity : photoAdapter.getData()) {
                    if (photoEntity != null) {
                        photos.add(photoEntity.getPath());
                    }
                }
                Intent intent = new Intent(ReCommentActivity.this, PhotoPreviewActivity.class);
                intent.putStringArrayListExtra("photos_path", photos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        createPresenter(new CommentPresenter(this));
        // Creates the adapter holding only the placeholder; this must run before restoring cached
        // pictures, because later calls go through the append branch.
        setPhotoAdapter(null);
        // Opens the keyboard after 500 ms so the edit box is on screen when the request is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 500);
        HttpUtil.ossInfoRequest();

        // Both extras fall back to -1 when the caller does not supply them; they are passed
        // unchanged to the submit request.
        postId = getIntent().getLongExtra("post_id", -1);
        mType = getIntent().getIntExtra("type", -1);
        //恢复缓存内容
        String content = getIntent().getStringExtra("comment_content");
        String pics = getIntent().getStringExtra("comment_pics");
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            // Places the cursor after the restored text so typing continues the draft.
            contentEdit.setSelection(content.length());
        }
        //恢复上次图片
        if (!TextUtils.isEmpty(pics)) {
            // Draft pictures arrive as comma-joined local paths, the format onClick builds on
            // cancel.
            String[] photos = pics.split(",");
            List<ChoosePhotoEntity> photoEntityList = new ArrayList<>();
            for (String path :photos) {
                ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                photoEntity.setType(0);
                photoEntity.setPath(path);
                // The suffix is whatever follows the last dot, e.g. "/sdcard/a.b/pic.jpg" gives
                // "jpg"; a path with no dot yields the whole path.
                String[] urlSplits = path.split("\\.");
                photoEntity.setPhotoSuffix(urlSplits[urlSplits.length - 1]);
                photoEntityList.add(photoEntity);
            }
            setPhotoAdapter(photoEntityList);
        }
    }

    @Override
    public void initView() {
        contentEdit = (EditText) findViewById(R.id.content_edit);
        photoGridView = (CustomerGridView) findViewById(R.id.photo_grid_view);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        videoImg = (ImageView) findViewById(R.id.video_img);
        playImg = (ImageView) findViewById(R.id.play_img);

        photoGridView.setOnItemClickListener(photoItemClickListener);

        LinearLayout lay_all = (LinearLayout) findViewById(R.id.lay_all);
        // Alpha 180 of 255 keeps the background partly see-through.
        lay_all.getBackground().setAlpha(180);
        contentEdit.requestFocus();
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the area outside the panel and the cancel button save the draft before closing.
            case R.id.out_view:
            case R.id.cancel_text:
                StringBuilder photoCache = new StringBuilder();
                for (ChoosePhotoEntity chooseEntity : photoChooseList) { // 缓存图片
                    if (photoCache.length() > 0) {
                        photoCache.append(",");
                    }
                    photoCache.append(chooseEntity.getPath());
                }
                // Returns RESULT_CANCELED with the draft so the caller can pass it back in
                // comment_content and comment_pics next time.
                saveCache(contentEdit.getText().toString().trim(), photoCache.toString(), Activity.RESULT_CANCELED);
                back();
                break;
            case R.id.send_text:
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    showToast("请输入评论内容");
                } else if (AppUtils.checkMobile(contentEdit.getText().toString().trim())) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    showPostContentDialog();
                } else {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    // A recorded video takes precedence, and photos are not uploaded in that case.
                    if (!TextUtils.isEmpty(videoPath)) {
                        uploadVideo();
                    } else {
                        uploadImage();
                    }
                }
                break;
            case R.id.play_img:
                AppUtils.playVideo(this, videoPath);
                break;
        }
    }

    /**
     * 收起键盘后返回
     */
    private void back() {
        // Hides the keyboard first and finishes 300 ms later, giving the keyboard time to close
        // before the screen goes away.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    /**
     * 选取手机图片
     */
    private void choosePhoto() {
        Intent intent = new Intent(this, PhotoChooseActivity.class);
        // While the placeholder is present, adapter size minus one is the number of photos already
        // in the grid.
        intent.putExtra("photo_count", photoAdapter.getData().size() - 1);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 照相或录像
     */
    private void takePhoto() {
        startActivityForResult(new Intent(this, CameraActivity.class), CAMERA_REQUEST_CODE);
    }

    /**
     * 上传视频文件
     */
    private void uploadVideo() {
        // A URL from an earlier successful upload of the same video is reused, so resending after
        // a failed submit does not upload again.
        if (!TextUtils.isEmpty(videoUrl)) {
            handler.sendEmptyMessage(100);
        } else {
            showLoadingDialog();
            // Suffix is the text after the last dot of the video path, as for photos.
            String[] urlSplits = videoPath.split("\\.");
            String videoSuffix = urlSplits[urlSplits.length - 1];
            new UploadManager().uploadFile(videoPath, videoSuffix, new UploadManager.UploadCallBack() {
                @Override
                public void onFailure() {
                    dismissLoadingDialog();
                    showToast("上传视频失败，请重新上传");
                }

                @Override
                public void onSuccess(String fileUrl) {
                    dismissLoadingDialog();
                    // Keeping the URL is what allows the reuse check above on the next send.
                    videoUrl = fileUrl;
                    // Submission goes through the handler, so submitPost runs on the looper of the
                    // thread that created the activity.
                    handler.sendEmptyMessage(100);
                }

                @Override
                public void onProgress(long hasUpload, long currentSize) {

                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMAGE_REQUEST_CODE) {
            // A picker that returns no data or an empty list leaves the grid unchanged.
            if (data == null) {
                return;
            }
            List<String> photos = data.getStringArrayListExtra("photos");
            if (photos == null || photos.size() == 0) {
                return;
            }
            List<ChoosePhotoEntity> photoEntityList = new ArrayList<>();
            for (String path : photos) {
                ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                // Type 0 marks an entry as a photo.
                photoEntity.setType(0);
                photoEntity.setPath(path);
                String[] urlSplits = path.split("\\.");
                photoEntity.setPhotoSuffix(urlSplits[urlSplits.length - 1]);
                photoEntityList.add(photoEntity);
            }
            setPhotoAdapter(photoEntityList);
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            List<ChoosePhotoEntity> photoEntityList;
            ChoosePhotoEntity photoEntity;
            // Only the image and video result codes are handled; any other camera result,
            // including the error code, is ignored.
            switch (resultCode) {
                case CAMERA_IMAGE_RESULT_CODE:
                    String imagePath = data.getStringExtra("image_path");
                    photoEntityList = new ArrayList<>();
                    photoEntity = new ChoosePhotoEntity();
                    photoEntity.setType(0);
                    photoEntity.setPath(imagePath);
                    String[] urlSplits = imagePath.split("\\.");
                    photoEntity.setPhotoSuffix(urlSplits[urlSplits.length - 1]);
                    photoEntityList.add(photoEntity);
                    setPhotoAdapter(photoEntityList);
                    break;
                case CAMERA_VIDEO_RESULT_CODE:
                    // A video replaces the photo grid in the UI; only its thumbnail, given as
                    // image_path, is shown.
                    photoGridView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    imagePath = data.getStringExtra("image_path");
                    // The thumbnail is loaded at 90x70 dp and center-cropped to fill the video
                    // preview.
                    Glide.with(this).load(imagePath).apply(new RequestOptions().override(AppUtils.dip2px(this, 90), AppUtils.dip2px(this, 70)).centerCrop()).into(videoImg);
                    videoPath = data.getStringExtra("video_path");
                    // Clearing the old URL forces the new video to be uploaded on the next send.
                    videoUrl = null;
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PHOTO_PERMISSION_REQUEST_CODE) {
            // Index 1 is READ_EXTERNAL_STORAGE because showActionSheet requests write then read
            // for the album, in that order.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Counts denials among write storage, record audio and camera, in the order
            // showActionSheet requests them; the camera opens only when none was denied.
            int count = 0;
            if (grantResults.length >= 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    count++;
                }
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    count++;
                }
                if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    count++;
                }
                if (count == 0) {
                    takePhoto();
                }
            }
        }
    }

    /**
     * 将评论内容图片置于缓存
     */
    private void saveCache(String content, String photo, int state) {
        // Uses the same extra keys that onCreate reads, so a returned draft can be fed straight
        // back into a new launch.
        Intent intent = new Intent();
        intent.putExtra("comment_content", content);
        intent.putExtra("comment_pics", photo);
        setResult(state, intent);
    }

    /**
     * 更新照片adapter
     *
     * @param photoEntityList
     */
    public void setPhotoAdapter(List<ChoosePhotoEntity> photoEntityList) {
        if (photoEntityList != null && !photoEntityList.isEmpty()) {
            // Appends at the end so photoChooseList keeps the same order as the grid.
            photoChooseList.addAll(photoChooseList.size(), photoEntityList);
        }
        if (photoAdapter == null) {
            photoAdapter = new PostPhotoAdapter(this);
            // Three columns share the screen width minus 110 dp; on a 1080 px screen at density 3
            // that is (1080 - 300 - 30) / 3 = 250 px per cell.
            int width = (getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10)) / 3;
            photoAdapter.setWidth(width);
            photoAdapter.setListener(addPhotoClickListener);
            List<ChoosePhotoEntity> dataList = new ArrayList<>();
            // The grid starts with only the null add slot.
            dataList.add(null);
            photoGridView.setAdapter(photoAdapter);
            photoAdapter.setDataList(dataList);
        } else {
            // The existing size includes the placeholder; with 5 photos plus the slot (6), adding
            // 4 gives 10 > 9, so the slot is dropped and the grid holds 9 photos with no add
            // button.
            if (photoEntityList.size() + photoAdapter.getData().size() > 9) {
                photoAdapter.getData().remove(photoAdapter.getData().size() - 1);
                photoAdapter.appendList(photoEntityList);
            } else {
                // Otherwise the photos go in just before the placeholder, e.g. 5 photos plus 3 new
                // are inserted at index 5 and the slot stays last.
                photoAdapter.appendList(photoAdapter.getData().size() - 1, photoEntityList);
            }
        }
    }

    public void showActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Button 0 is camera/video and needs storage, microphone and camera; button 1 is
                // the album and needs storage read/write.
                switch (index) {
                    case 0:
                        String[] cameraPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                        // requestPermission returns true when it had to ask; the action then waits
                        // for onRequestPermissionsResult instead of running here.
                        if (!requestPermission(cameraPermissions, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePhoto();
                        }
                        break;
                    case 1:
                        String[] photoPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        if (!requestPermission(photoPermissions, PHOTO_PERMISSION_REQUEST_CODE)) {
                            choosePhoto();
                        }
                        break;
                }
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照或视频", "从手机相册选择")
                .setCancelableOnTouchOutside(true).setListener(listener).show();
    }

    /**
     * Confirmation shown for content flagged in onClick; confirming follows the same
     * video-or-photo upload path as a normal send.
     */
    private void showPostContentDialog() {
        final Dialog builderDialog = new Dialog(ReCommentActivity.this, R.style.Dialog);
        builderDialog.setContentView(R.layout.confirm_dialog);
        TextView titleText = (TextView) builderDialog.findViewById(R.id.title_text);
        TextView cancelText = (TextView) builderDialog.findViewById(R.id.cancel_text);
        TextView confirmText = (TextView) builderDialog.findViewById(R.id.confirm_text);
        titleText.setGravity(Gravity.LEFT);
        titleText.setText(R.string.post_content_tip);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builderDialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builderDialog.dismiss();
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo();
                } else {
                    uploadImage();
                }
            }
        });
        builderDialog.show();
    }

    /**
     * 上传图片
     */
    public void uploadImage() {
        // Resets the counters so each send attempt counts its own callbacks from zero.
        photoCount = 0;
        uploadCount = 0;
        uploadFailed = false;
        List<ChoosePhotoEntity> noUploadList = new ArrayList<>();
        for (ChoosePhotoEntity photoEntity : photoChooseList) {
            // Only photos without a URL are uploaded, so a retry after a partial failure re-sends
            // just the ones that failed.
            if (TextUtils.isEmpty(photoEntity.getUrl())) {
                noUploadList.add(photoEntity);
            }
        }
        photoCount = noUploadList.size();
        // With nothing left to upload, the comment is submitted at once, which also covers a
        // comment with no photos.
        if (photoCount == 0) {
            handler.sendEmptyMessage(100);
        } else {
            showLoadingDialog();
            // All uploads start together; whichever callback brings uploadCount up to photoCount
            // finishes the batch.
            for (int i = 0; i < photoCount; i++) {
                final ChoosePhotoEntity photoEntity = noUploadList.get(i);
                new UploadManager().uploadFile(photoEntity.getPath(), photoEntity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                    @Override
                    public void onFailure() {
                        // A failed photo still counts toward completion; once every callback has
                        // returned, the user is told and nothing is submitted. The failed entity
                        // keeps an empty URL.
                        synchronized (ReCommentActivity.this) {
                            uploadFailed = true;
                            uploadCount++;
                            if (uploadCount == photoCount) {
                                dismissLoadingDialog();
                                showToast("上传图片失败，请重新上传");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String imageUrl) {
                        // The URL is stored on the shared entity, which is where submitPost and
                        // later retries read it from.
                        photoEntity.setUrl(imageUrl);
                        photoEntity.setUpload(true);

                        synchronized (ReCommentActivity.this) {
                            uploadCount++;
                            if (uploadCount == photoCount) {
                                dismissLoadingDialog();
                                // The last callback submits only if no upload in the batch failed;
                                // otherwise the user gets the same failure toast.
                                if (uploadFailed) {
                                    showToast("上传图片失败，请重新上传");
                                } else {
                                    handler.sendEmptyMessage(100);
                                }
                            }
                        }
                    }

                    @Override
                    public void onProgress(long hasUpload, long currentSize) {

                    }
                });
            }
        }
    }

    /**
     * On a background thread, writes a scaled JPEG copy of each photo that lacks an upload path
     * into PHOTO_ZOOM_PATH and records where it was saved.
     */
    private void zoomPicture() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ChoosePhotoEntity photoEntity : photoChooseList) {
                    if (photoEntity != null) {
                        if (TextUtils.isEmpty(photoEntity.getUploadPath())) {
                            Bitmap bitmap = ImageUtil.zoomImgByPath(photoEntity.getPath());
                            // File names come from the current time in milliseconds.
                            String fileName = System.currentTimeMillis() + ".jpg";
                            ImageUtil.saveFile(bitmap, PHOTO_ZOOM_PATH, fileName);
                            photoEntity.setUploadPath(PHOTO_ZOOM_PATH + fileName);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Message 100 is the single "media ready" signal sent by uploadVideo and uploadImage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                submitPost();
            }
        }
    };

    public void submitPost() {
        String photoUrl;
        // A video URL replaces the photo list; otherwise the URLs of the non-null grid entries are
        // comma-joined, giving an empty string when there are no photos.
        if (!TextUtils.isEmpty(videoUrl)) {
            photoUrl = videoUrl;
        } else {
            StringBuilder urlBuilder = new StringBuilder();
            for (ChoosePhotoEntity photoEntity : photoAdapter.getData()) {
                if (photoEntity != null) {
                    if (urlBuilder.length() > 0) {
                        urlBuilder.append(",");
                    }
                    urlBuilder.append(photoEntity.getUrl());
                }
            }
            photoUrl = urlBuilder.toString();
        }
        // The trimmed text, media URLs, post id and type go to the presenter, which answers
        // through onSubmitSuccess or onSubmitFailure.
        presenter.SubmitRelateCommentRequest(contentEdit.getText().toString().trim(), photoUrl, postId, mType);
    }

    @Override
    public void onSubmitSuccess() {
        showToast("评论发送成功");
        // An empty draft with RESULT_OK tells the caller there is nothing left to restore.
        saveCache("", "", Activity.RESULT_OK);
        back();
    }

    @Override
    public void onSubmitSuccess1(OkEntity entity) {

    }

    @Override
    public void onSubmitFailure(String errMsg) {
        // Uploaded URLs are kept, so sending again after this failure submits without uploading
        // the media a second time.
        showToast(errMsg);
    }

    /**
     * On API 23 and above, the first permission not yet granted triggers a request for the whole
     * array and returns true; below that it returns false, because permissions are granted at
     * install time.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int error = 0;
            PackageManager packageManager = getPackageManager();
            for (String permission : permissions) {
                error = packageManager.checkPermission(permission, getPackageName());
                if (error != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, requestCode);
                    return true;
                }
            }
        }
        return false;
    }
}
