/*
 * Shared base screen for posting or editing a recruitment entry with photos or one video. The add
 * button opens an action sheet, and permission checks lead to the image picker or CameraActivity.
 * onActivityResult then rebuilds photoChooseList and the PostPhotoLayout grid. On submit, a local
 * video, or any photos still lacking a URL, are uploaded through UploadManager, and the handler
 * calls the abstract submitPost once uploads finish. postRecruitSuccess broadcasts the outcome
 * over EventBus and closes the screen, with photoChooseList as the state shared by selection,
 * deletion, upload and the final list item.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.recruit.contract.PostRecruitContract;
import com.brinevik.xyb.ui.find.recruit.presenter.PostRecruitPresenter;
import com.brinevik.xyb.ui.group.CameraActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class IRecruitActivity extends BaseActivity<PostRecruitPresenter> implements PostRecruitContract.View {

    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";

    /**
     * Request codes pair each startActivityForResult or requestPermissions call with its callback;
     * the 100x values are result codes CameraActivity returns to say whether a picture, a video or
     * an error came back.
     */
    private final int IMAGE_REQUEST_CODE = 100;
    private final int CAMERA_REQUEST_CODE = 101;
    private final int CAMERA_IMAGE_RESULT_CODE = 1000;
    private final int CAMERA_VIDEO_RESULT_CODE = 1001;
    private final int CAMERA_ERROR_RESULT_CODE = 1002;
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;

    /**
     * Form values for the post; postRecruitSuccess reads jobId, salary and adress to build the new
     * list item.
     */
    public String recruitId = "";
    public String adress = "";
    public String city = "";
    public String county = "";
    public String desc = "";
    public String jobId = "";
    public String jobYear = "";
    public String nature = "";
    public String pics = "";
    public String province = "";
    public String salary = "";
    public String schoolLevel = "";
    public String size = "";
    /**
     * Remote URL of the uploaded video; while it is null, uploadVideo uploads videoPath before
     * submitting, and taking a new video resets it to null.
     */
    public String videoUrl;

    public String videoPath;
    @BindView(R.id.photo_layout_job)
    PostPhotoLayout photoLayout;//图片
    @BindView(R.id.btn_modify)
    Button btn_sure;
    /**
     * uploadCount counts finished uploads whether they succeeded or failed, successCount counts
     * only successes, and photoCount is how many were started; comparing each to photoCount
     * decides when to hide the loading dialog and when to submit.
     */
    private Integer uploadCount = 0;
    private int photoCount = 0;
    private int successCount = 0;
    public String postType;//发布或者编辑
    RecruitEntity recruitEntity;
    /**
     * Current photos in display order; entities with a URL are already on the server, while those
     * with only a path are uploaded by uploadImage. setPhotoAdapter replaces it wholesale and the
     * delete callback shrinks it.
     */
    public List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }



    /**
     * Upload callbacks send messages here so the UI work runs on the thread that created the
     * activity: 100 submits the post once every photo succeeded, and 101 hides the loading dialog
     * once every upload has reported back.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    submitPost();
                    break;
                case 101:
                    dismissLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private void choosePhoto() {
        ArrayList<String> choiceList = new ArrayList<>();
        // The picker limit is what remains of nine slots, e.g. 4 photos already chosen leaves room
        // for 5.
        int number = 9 - photoChooseList.size();
        ImageSelectorUtils.openPhoto(this, IMAGE_REQUEST_CODE, false, number, choiceList);
    }

    @Override
    public void onClick(View v) {
    }

    private void showAlertDialogTishi() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_tishi, null));
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tishi);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView complete_txt = (TextView) dialog.findViewById(R.id.complete_txt);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(R.string.postOk);

        complete_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //拍照(拍视频)
    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker and camera photos are merged by rebuilding the whole list from what the grid
        // currently shows plus the new items, then handing it to setPhotoAdapter, which replaces
        // photoChooseList.
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // A cancelled picker returns no data or an empty list, which leaves the current
                // photos untouched.
                if (data == null) return;
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                if (result == null || result.size() == 0) return;
                List<ChoosePhotoEntity> entitys = new ArrayList<>();
                ChoosePhotoEntity entity;
                List<String> photoList = photoLayout.getPhotoList();
                // Empty grid entries are skipped; strings containing http are kept as already
                // uploaded URLs, and the rest as local paths that still need uploading.
                for (int i = 0; i < photoList.size(); i++) {
                    if (!TextUtils.isEmpty(photoList.get(i))) {
                        entity = new ChoosePhotoEntity();
                        entity.setType(0);
                        if (photoList.get(i).contains("http")) {
                            entity.setUrl(photoList.get(i));
                        } else {
                            entity.setPath(photoList.get(i));
                        }
                        // The suffix is the text after the last dot, e.g. /a/b.jpg gives jpg, and
                        // a name without a dot yields the whole string; it is later passed to
                        // UploadManager with the path.
                        String[] arr = photoList.get(i).split("\\.");
                        entity.setPhotoSuffix(arr[arr.length - 1]);
                        entitys.add(entity);
                    }
                }
                for (String s : result) {
                    entity = new ChoosePhotoEntity();
                    entity.setType(0);
                    entity.setPath(s);
                    String[] arr = s.split("\\.");
                    entity.setPhotoSuffix(arr[arr.length - 1]);
                    entitys.add(entity);
                }
                // 获取照片路径：result
                setPhotoAdapter(entitys);
                break;
            case CAMERA_REQUEST_CODE:
                switch (resultCode) {
                    case CAMERA_IMAGE_RESULT_CODE:
                        String imagePath = data.getStringExtra("image_path");
                        List<ChoosePhotoEntity> entitys2 = new ArrayList<>();
                        ChoosePhotoEntity entity2;
                        List<String> photoList2 = photoLayout.getPhotoList();
                        for (int i = 0; i < photoList2.size(); i++) {
                            if (!TextUtils.isEmpty(photoList2.get(i))) {
                                entity2 = new ChoosePhotoEntity();
                                entity2.setType(0);
                                if (photoList2.get(i).contains("http")) {
                                    entity2.setUrl(photoList2.get(i));
                                } else {
                                    entity2.setPath(photoList2.get(i));
                                }
                                String[] arr = photoList2.get(i).split("\\.");
                                entity2.setPhotoSuffix(arr[arr.length - 1]);
                                entitys2.add(entity2);
                            }
                        }
                        // The new shot is appended after the existing photos.
                        entity2 = new ChoosePhotoEntity();
                        entity2.setType(0);
                        entity2.setPath(imagePath);
                        String[] arr = imagePath.split("\\.");
                        entity2.setPhotoSuffix(arr[arr.length - 1]);
                        entitys2.add(entity2);
                        setPhotoAdapter(entitys2);
                        break;
                    case CAMERA_VIDEO_RESULT_CODE:
                        // A new video clears videoUrl so the next submit uploads this file instead
                        // of reusing an earlier upload.
                        videoPath = data.getStringExtra("video_path");
                        videoUrl = null;
                        photoLayout.setPostData(videoPath, 0);
                        break;
                    case CAMERA_ERROR_RESULT_CODE:
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when a request was started, so the caller must wait for
     * onRequestPermissionsResult; false means everything was already granted or the API level is
     * below 23, and the caller proceeds at once. A single missing permission causes the whole
     * array to be requested.
     */
    public boolean requestPermission(String[] permissions, int code) {
        if (Build.VERSION.SDK_INT >= 23) {
            PackageManager pm = getPackageManager();
            for (String per : permissions) {
                int result = pm.checkPermission(per, getPackageName());
                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, code);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker resumes only when the second requested permission, read storage, was granted;
        // the camera resumes only when all three (write storage, audio, camera) were granted, in
        // the array order set in showActionSheet.
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    choosePhoto();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (grantResults.length >= 1) {
                    //统计被拒绝的权限数
                    int deniedCount = 0;
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        deniedCount++;
                    }
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        deniedCount++;
                    }
                    if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                        deniedCount++;
                    }
                    if (deniedCount == 0) {
                        takePhoto();
                    }
                }
                break;
        }
    }

    /**
     * Delete removes the same index from photoChooseList, relying on the grid's indices matching
     * the list order.
     */
    private PostPhotoLayout.OnAddPhotoClickListener addPhotoClickListener = new PostPhotoLayout.OnAddPhotoClickListener() {
        @Override
        public void onAddClick() {
            showActionSheet();//弹出拍照或者打开相册对话框
        }
        @Override
        public void onDelClick(int index) {
            photoChooseList.remove(index);
        }
    };

    /**
     * The layout must be set before ButterKnife.bind so that photoLayout exists when the listener
     * is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_recruitment);
        ButterKnife.bind(this);
        createPresenter(new PostRecruitPresenter(this));
        HttpUtil.ossInfoRequest();
        photoLayout.setListener(addPhotoClickListener);
    }

    @Override
    public void onFailure(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Replaces photoChooseList with the given entities and redraws the grid, showing each entity's
     * URL when it has one and otherwise its local path; a null entity becomes an empty string.
     * Cell width is the screen width less the two dp margins, split into three columns: if the
     * margins come to 110px on a 1000px screen, each cell is 890/3 = 296px.
     */
    public void setPhotoAdapter(List<ChoosePhotoEntity> photoEntity) {
        photoChooseList.clear();
        if (photoEntity != null && !photoEntity.isEmpty()) {
            photoChooseList.addAll(photoChooseList.size(), photoEntity);
        }
        //可用宽度，展示三列
        int videoWidth = getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10);
        int imageWidth = videoWidth / 3;
        // Null or empty input passes null to the grid.
        if (photoEntity != null && !photoEntity.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (ChoosePhotoEntity entity : photoEntity) {
                if (entity != null) {
                    if (TextUtils.isEmpty(entity.getUrl())) {
                        list.add(entity.getPath());
                    } else {
                        list.add(entity.getUrl());
                    }
                } else {
                    list.add("");
                }
            }
            photoLayout.addPhoto1(list, imageWidth);
        } else {
            photoLayout.addPhoto1(null, imageWidth);
        }
    }

    public void showActionSheet() {
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 takes a photo and index 1 opens the album, matching the order of
                // setOtherButtonTitles below.
                switch (index) {
                    case 0://拍照
                        String[] camera = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                        boolean cameraResult = requestPermission(camera, CAMERA_PERMISSION_REQUEST_CODE);
                        if (!cameraResult) {
                            takePhoto();
                        }
                        break;
                    case 1://相册
                        String[] storage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        boolean sdResult = requestPermission(storage, PHOTO_PERMISSION_REQUEST_CODE);
                        if (!sdResult) {
                            choosePhoto();
                        }
                        break;
                }
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener).show();
    }

    /**
     * Only entities without a URL are uploaded, each through its own UploadManager, and with none
     * to upload it submits straight away. Counters are reset first so that a retry after a failure
     * starts from zero.
     */
    public void uploadImage() {
        photoCount = 0;
        uploadCount = 0;
        successCount = 0;
        List<ChoosePhotoEntity> photoEntity = new ArrayList<>();
        for (ChoosePhotoEntity entity3 : photoChooseList) {
            if (TextUtils.isEmpty(entity3.getUrl())) {
                photoEntity.add(entity3);//把本地路劲存起来，上传服务器用。
            }
        }
        photoCount = photoEntity.size();
        if (photoCount == 0) {
            submitPost();
            titleBar.getRightText().setClickable(true);//发布，上传完毕后可以点击
            return;
        }
        showLoadingDialog();
        LoggerUtil.d("Upload", "photoCount-->" + photoCount);
        for (int i = 0; i < photoCount; i++) {
            final ChoosePhotoEntity entity = photoEntity.get(i);
            UploadManager uploadManager = new UploadManager();
            uploadManager.uploadFile(entity.getPath(), entity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    LoggerUtil.d("Upload", "onSuccess");
                    // Storing the URL on the shared entity means a later retry skips this photo,
                    // and postRecruitSuccess can use the first photo's URL.
                    entity.setUrl(url);
                    entity.setUpload(true);
                    // The dialog hides once every upload has reported, but the post is submitted
                    // only when all succeeded. For example, with 3 photos and one failure,
                    // uploadCount reaches 3 and the dialog hides, while successCount stays at 2
                    // and nothing is submitted.
                    synchronized (uploadCount) {
                        LoggerUtil.d("Upload", "onSuccess uploadCount-->" + uploadCount);
                        uploadCount++;
                        successCount++;
                        if (uploadCount == photoCount) {
                            handler.sendEmptyMessage(101);
                            titleBar.getRightText().setClickable(true);//发布，上传完毕后可以点击
                        }
                        if (successCount == photoCount) {
                            handler.sendEmptyMessage(100);
                        }
                    }
                }

                @Override
                public void onProgress(long current, long total) {

                }

                @Override
                public void onFailure() {
                    LoggerUtil.d("Upload", "onFailure");
                    // A failure counts only toward uploadCount, so no submit message is sent;
                    // pressing submit again retries just the photos still without a URL.
                    uploadCount++;
                    // The toast is posted to the handler so it is shown on the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast("图片上传失败");
                        }
                    });
                    if (uploadCount == photoCount) {
                        handler.sendEmptyMessage(101);
                        titleBar.getRightText().setClickable(true);//发布，上传完毕后可以点击
                    }
                }
            });
        }
    }

    /**
     * 发布（上传视频或图片）或播放视频
     */
    @OnClick({R.id.btn_modify,R.id.play_img})
    public void onclik(View view) {
        // A chosen video takes precedence, so photos are not uploaded when videoPath is set.
        switch (view.getId()) {
            case R.id.btn_modify:
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo();//上传视频
                } else {
                    uploadImage();//上传图片
                }
                break;
            case R.id.play_img:
                AppUtils.playVideo(this, videoPath);
                break;
        }
    }
    private void uploadVideo() {
        // An already uploaded video is submitted without another upload; otherwise the suffix
        // after the last dot of the path goes with the upload, and submitPost runs only on
        // success.
        if (!TextUtils.isEmpty(videoUrl)) {
            submitPost();
            titleBar.getRightText().setClickable(true);//发布，上传完毕后可以点击
        } else {
            showLoadingDialog();
            String[] arr = videoPath.split("\\.");
            String videoSuffix = arr[arr.length-1];
            UploadManager uploadManager = new UploadManager();
            uploadManager.uploadFile(videoPath,videoSuffix, new UploadManager.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    dismissLoadingDialog();
                    videoUrl = url;
                    submitPost();
                    titleBar.getRightText().setClickable(true);//发布，上传完毕后可以点击
                }

                @Override
                public void onProgress(long current, long total) {

                }

                @Override
                public void onFailure() {
                    dismissLoadingDialog();
                    showToast("上传视频失败，请重新上传");
                    titleBar.getRightText().setClickable(true);//发布，上传完毕后可以点击
                }
            });
        }
    }
    /**
     * Branches on the server message text. The first fixed message builds a RecruitEntity from the
     * form fields, with adress in the province slot and the first photo's URL as pics when
     * present, posts it on EventBus and finishes. The second posts a refresh string event and
     * finishes, and any other message is only shown, leaving the screen open.
     */
    @Override
    public void postRecruitSuccess(AddOkEntity addOkEntity, String msg) {
        if("发布成功".equals(msg)){//发布需要增加一个招聘列表item
            RecruitEntity entity =new RecruitEntity();
            entity.setJobName(jobId);
            entity.setSalary(salary);
            entity.setProvince(adress);
            entity.setShareUrl(addOkEntity.getShareUrl());
            if (photoChooseList != null && photoChooseList.size() != 0 &&
                    !TextUtils.isEmpty(photoChooseList.get(0).getUrl())) {
                entity.setPics(photoChooseList.get(0).getUrl());
            }
            showToast(msg);
            EventBus.getDefault().post(entity);
            finish();
        }else if("修改成功".equals(msg)){//刷新
            showToast(msg);
            EventBus.getDefault().post("刷新");
            finish();
        }else{
            showToast(msg);
        }
    }

    /**
     * Subclasses supply the actual request; it is called once the uploads the post needs have
     * completed, or directly when nothing needs uploading.
     */
    public abstract void submitPost();
}
