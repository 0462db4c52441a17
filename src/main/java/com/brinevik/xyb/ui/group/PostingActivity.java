/*
 * Base screen for the help, complaint and share posting pages, which collects photos or a video,
 * uploads them and then hands off to the subclass to send the post. Photos come from the action
 * sheet, either through CameraActivity or the image selector, after runtime permissions are
 * checked, and are kept in photoChooseList alongside the PicPhotoLayout. Pressing publish runs the
 * subclass checks (checkData, checkContent), then uploads the video or the pending images with
 * UploadManager. The main-thread handler turns upload completion into submitPost (message 100) or
 * into re-enabling the publish button (message 101). The presenter's success callback clears the
 * saved draft, broadcasts a RefreshEntity on EventBus and closes the page.
 */
package com.brinevik.xyb.ui.group;

import android.Manifest;
import android.app.Dialog;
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
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.contract.PostingContract;
import com.brinevik.xyb.ui.group.presenter.PostingPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PicPhotoLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
*  发帖页面基类 - 投诉\分享\求助
*/
public abstract class PostingActivity extends BaseActivity<PostingPresenter> implements PostingContract.View{

    public String postType;
    public PostEntity entity;
    public PicPhotoLayout photoLayout;
    public String videoPath;
    public String videoUrl;
    /**
     * Folder under external storage where zoomPicture writes its compressed JPEG copies, each
     * named by the current time in milliseconds.
     */
    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";
    private ArrayList<String> mImages;
    /**
     * Request codes go to startActivityForResult and requestPermissions, while the
     * CAMERA_*_RESULT_CODE values are result codes that come back from CameraActivity to say
     * whether an image, a video or an error was returned.
     */
    private final int IMAGE_REQUEST_CODE = 100;                 //选择图片
    private final int CAMERA_REQUEST_CODE = 101;
    private final int CAMERA_IMAGE_RESULT_CODE = 1000;          //相机图片返回码
    private final int CAMERA_VIDEO_RESULT_CODE = 1001;          //视频返回码
    private final int CAMERA_ERROR_RESULT_CODE = 1002;          //拍照错误返回码
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;      //图片选择权限申请返回码
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;     //拍照权限申请返回码

    /**
     * Number of image uploads that have finished, whether they succeeded or failed, and is
     * compared with photoCount to detect the end of a batch.
     */
    private Integer uploadCount = 0;
    /**
     * Number of photos in the current uploadImage batch, meaning those that had no URL yet.
     */
    private int photoCount = 0;
    /**
     * Counts only successful uploads, so it reaches photoCount only when every photo in the batch
     * got a URL.
     */
    private int successCount = 0;
    private int totalZoomCount;                                 //图片压缩总数
    private int zoomCount;                                      //图片压缩张数
    /**
     * Photos currently attached to the post, in the same order as PicPhotoLayout shows them,
     * because onDelClick removes entries by the layout's position.
     */
    public List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();
    /**
     * Passed to the image selector as its preselection and cleared before each opening, so the
     * selector starts empty and only new picks are returned.
     */
    private ArrayList<String> selected;                         //原先已选择的图片
    /**
     * Taken from the launching intent's "type" extra (default 0) and passed on in the
     * RefreshEntity that is broadcast after a successful post.
     */
    private int isType = 0;

    /**
     * Bound to the main looper so that submitPost and the button and dialog changes run on the UI
     * thread, whatever thread the upload callback or the compression thread sends from.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    submitPost();
                    break;
                }
                case 101: {
                    titleBar.getRightText().setClickable(true);
                    dismissLoadingDialog();
                    break;
                }
            }
        }
    };

    //选择图片
    private void choosePhoto() {
        // The selector's limit is whatever is left of nine photos, so with 4 already attached it
        // lets the user pick at most 5 more.
        selected.clear();
        ImageSelectorUtils.openPhoto(PostingActivity.this, IMAGE_REQUEST_CODE, false, 9 - photoChooseList.size(), selected);
    }

    //违规处理提示框
    private void showPostContentDialog() {
        // Warning shown when the subclass's checkContent flags the text, and confirming it
        // continues with the same video-or-image upload that onClick would have started.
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
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo();
                } else {
                    uploadImage();
                }
            }
        });
        dialog.show();
    }

    //拍照
    private void takePhoto() {
        Intent intent = new Intent(PostingActivity.this, CameraActivity.class);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    //上传视频
    private void uploadVideo() {
        // A video that was uploaded in an earlier attempt still has videoUrl set, so the post is
        // submitted again without uploading the file a second time.
        if (!TextUtils.isEmpty(videoUrl)) {
            submitPost();
            return;
        }
        showLoadingDialog();
        // The suffix is the text after the last dot, so "/sdcard/v/clip.mp4" gives "mp4", and a
        // path with no dot gives the whole path.
        String[] split = videoPath.split("\\.");
        String suffix = split[split.length - 1];
        UploadManager uploadManager = new UploadManager();
        uploadManager.uploadFile(videoPath, suffix, new UploadManager.UploadCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                videoUrl = result;
                submitPost();
            }

            @Override
            public void onProgress(long bytes, long flow) {
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showToast("上传视频失败，请重新上传");
                // The publish button was disabled in onClick, so it has to be turned back on here
                // or the user could not retry.
                titleBar.getRightText().setClickable(true);
            }
        });
    }

    //压缩图片
    private void zoomPicture() {
        // Counters are reset on every call, and totalZoomCount counts only photos that have no
        // compressed upload path yet.
        totalZoomCount = 0;
        zoomCount = 0;
        //过滤出一共要压缩几张照片
        for (final ChoosePhotoEntity photo : photoChooseList) {
            if (photo != null && android.text.TextUtils.isEmpty(photo.getUploadPath())) {
                totalZoomCount++;
            }
        }
        //启动线程压缩图片
        for (final ChoosePhotoEntity photo : photoChooseList) {
            // One background thread is started per photo, and each one compresses and saves its
            // file off the UI thread, records the new path on the entity and then sends message
            // 100, which runs submitPost on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (photo != null && android.text.TextUtils.isEmpty(photo.getUploadPath())) {
                        Bitmap bitmap = ImageUtil.zoomImgByPath(photo.getPath());
                        String name = System.currentTimeMillis() + ".jpg";
                        ImageUtil.saveFile(bitmap, PHOTO_ZOOM_PATH, name);
                        photo.setUploadPath(PHOTO_ZOOM_PATH + name);
                        handler.sendEmptyMessage(100);
                    }
                }
            }).start();
        }
    }

    @Override
    public void bindEvent() {
        // Clicks on the title bar's right text are routed to onClick, where the right_text case
        // starts publishing.
        titleBar.setRightTextOnClickListener(this);
    }

    public abstract void hideInput();

    public abstract void initData();

    @Override
    public void initView() {
        // selected is created here, so choosePhoto can only work after initView has run.
        selected = new ArrayList<>();
        photoLayout = (PicPhotoLayout) findViewById(R.id.photo_layout);
        photoLayout.setListener(addPhotoClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE: {//返回拍照结果
                switch (resultCode) {
                    // The list is rebuilt from the layout's current paths, with empty strings
                    // skipped, and the new camera image is added at the end, because
                    // setPhotoAdapter replaces photoChooseList with whatever it is given.
                    case CAMERA_IMAGE_RESULT_CODE: {//返回图片
                        String imagePath = data.getStringExtra("image_path");
                        List<ChoosePhotoEntity> photoEntityList = new ArrayList<>();
                        List<String> photoList = photoLayout.getPhotoList();
                        for (int i = 0; i < photoList.size(); i++) {
                            if (android.text.TextUtils.isEmpty(photoList.get(i))) {
                                continue;
                            }
                            ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                            photoEntity.setType(0);
                            photoEntity.setPath(photoList.get(i));
                            String[] split = photoList.get(i).split("\\.");
                            photoEntity.setPhotoSuffix(split[split.length - 1]);
                            photoEntityList.add(photoEntity);
                        }
                        //添加照片到列表，更新适配器
                        ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                        photoEntity.setType(0);
                        photoEntity.setPath(imagePath);
                        String[] split = imagePath.split("\\.");
                        photoEntity.setPhotoSuffix(split[split.length - 1]);
                        photoEntityList.add(photoEntity);
                        setPhotoAdapter(photoEntityList);
                        break;
                    }
                    // Choosing a video drops every attached photo, and because videoPath is now
                    // set, publishing takes the video upload path.
                    case CAMERA_VIDEO_RESULT_CODE: {//返回视频
                        photoChooseList.clear();
                        videoPath = data.getStringExtra("video_path");
                        photoLayout.setPostData(videoPath, 0);
                        break;
                    }
                }
                break;
            }
            case IMAGE_REQUEST_CODE: {//选择图片框结果
                // The selector returns no data when it is cancelled, and in that case the current
                // photos are left unchanged.
                if (data == null) {
                    return;
                }
                List<String> list = data.getStringArrayListExtra("select_result");
                if (list == null || list.size() == 0) {
                    return;
                }
                List<ChoosePhotoEntity> photoEntityList = new ArrayList<>();
                List<String> photoList = photoLayout.getPhotoList();
                for (int i = 0; i < photoList.size(); i++) {
                    if (android.text.TextUtils.isEmpty(photoList.get(i))) {
                        continue;
                    }
                    ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                    photoEntity.setType(0);
                    photoEntity.setPath(photoList.get(i));
                    String[] split = photoList.get(i).split("\\.");
                    photoEntity.setPhotoSuffix(split[split.length - 1]);
                    photoEntityList.add(photoEntity);
                }
                // Newly picked paths are added after the existing ones, keeping the earlier photos
                // in front and the new ones in order.
                for (String photo : list) {
                    ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                    photoEntity.setType(0);
                    photoEntity.setPath(photo);
                    String[] split = photo.split("\\.");
                    photoEntity.setPhotoSuffix(split[split.length - 1]);
                    photoEntityList.add(photoEntity);
                }
                //添加照片到列表，更新适配器
                setPhotoAdapter(photoEntityList);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The publish button is disabled while the loading dialog is showing so a second tap
            // cannot start a second upload, and every early exit below turns it back on.
            case R.id.right_text: {//发布
                showLoadingDialog();
                titleBar.getRightText().setClickable(false);
                if (!checkData()) {
                    mDialog.dismissLoadingDialog();
                    titleBar.getRightText().setClickable(true);
                    break;
                }
                // When checkContent returns true, the post is not rejected; the warning dialog is
                // shown instead, and its confirm button continues the upload.
                if (checkContent()) {
                    mDialog.dismissLoadingDialog();
                    showPostContentDialog();
                    titleBar.getRightText().setClickable(true);
                    break;
                }
                //上传视频或图片
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo();
                } else {
                    uploadImage();
                }
                break;
            }
            case R.id.play_img: {//播放视频
                AppUtils.playVideo(this, videoPath);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PostingPresenter presenter = new PostingPresenter(this);
        createPresenter(presenter);
        // Requested at creation so it is issued before any upload in this screen starts.
        HttpUtil.ossInfoRequest();
        isType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending 100 or 101 messages, so submitPost and the button updates do not run
        // after the activity has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideInput();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE: {//图片选择框权限
                //读文件权限不一定在第一位，按名称查找
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED) ? true : false;
                        if (granted) {
                            //打开选择图片框
                            choosePhoto();
                        }
                        break;
                    }
                }
                break;
            }
            case CAMERA_PERMISSION_REQUEST_CODE: {//拍照权限
                // Indices 0, 1 and 2 follow the order of the array built in showActionSheet (write
                // storage, record audio, camera), and all three must be granted before the camera
                // opens.
                if (grantResults.length >= 1) {
                    int writeResult = grantResults[0];//写文件权限
                    boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED ? true : false;//用户是否允许权限
                    int audioResult = grantResults[1];//录音权限
                    boolean audioGranted = audioResult == PackageManager.PERMISSION_GRANTED ? true : false;//用户是否允许权限
                    int cameraResult = grantResults[2];//相机权限
                    boolean cameraGranted = cameraResult == PackageManager.PERMISSION_GRANTED ? true : false;//用户是否允许权限
                    if (!cameraGranted || !audioGranted || !writeGranted) {
                        return;
                    }
                    takePhoto();
                }
                break;
            }
        }
    }

    @Override
    public void onSaveDraftSuccess() {

    }

    //发帖接口
    @Override
    public void onSubmitFailure(final String failMsg) {
        showToast(failMsg);
        dismissLoadingDialog();
        titleBar.getRightText().setClickable(true);
    }

    @Override
    public void onSubmitSuccess() {
        // The draft stored under a key per post type and per user is overwritten with an empty
        // string: type 1 is help, 2 is complaint and 3 is share.
        if (entity != null) {
            switch (entity.getType()) {
                case 1: {//求助
                    SharedPreferenceUtils.putString("help_draft," + XYBApplication.getInstance().getUserId_2(), "", this);
                    break;
                }
                case 2: {//投诉
                    SharedPreferenceUtils.putString("complaints_draft," + XYBApplication.getInstance().getUserId_2(), "", this);
                    break;
                }
                case 3: {//晒图
                    SharedPreferenceUtils.putString("share_draft," + XYBApplication.getInstance().getUserId_2(), "", this);
                    break;
                }
            }
        }
        // Tells EventBus subscribers that a post was published and includes the isType received at
        // launch.
        RefreshEntity refresh = new RefreshEntity(true);
        refresh.setContent("帖子发布成功");
        refresh.setRefresh(true);
        refresh.setIsType(isType);
        EventBus.getDefault().post(refresh);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns true when a system permission request was started, in which case the result arrives
     * later in onRequestPermissionsResult; it returns false when every permission is already
     * granted or the device runs below Android M. If any permission is missing, the whole array is
     * requested.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager packageManager = getPackageManager();
            for (String permission : permissions) {
                boolean hasPermission = (PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(permission, getPackageName()));
                if (!hasPermission) {
                    requestPermissions(permissions, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    public abstract boolean checkContent();

    public abstract boolean checkData();

    public abstract void showInput();

    public abstract void submitPost();

    //更新适配器图片数据
    public void setPhotoAdapter(List<ChoosePhotoEntity> chooseList) {
        // Replaces the list instead of adding to it, so callers must pass the complete photo list,
        // old photos plus new ones.
        if (photoChooseList != null && photoChooseList.size() != 0) {
            photoChooseList.clear();
        }
        if (chooseList != null && !chooseList.isEmpty()) {
            photoChooseList.addAll(photoChooseList.size(), chooseList);
        }
        // Three columns across the screen minus 110dp, so a 1080px-wide screen at density 3 gives
        // (1080 - 300 - 30) / 3 = 250px per picture.
        int pictureWidth = (getScreenWidth() - AppUtils.dip2px(this, 100.0F) - AppUtils.dip2px(this, 10.0F)) / 3;
        if (chooseList != null && !chooseList.isEmpty()) {
            List<String> pathList = new ArrayList<>();
            for (ChoosePhotoEntity photo : chooseList) {
                // A null entry becomes an empty string, which keeps the layout's positions lined
                // up with photoChooseList.
                if (photo != null) {
                    pathList.add(photo.getPath());
                } else {
                    pathList.add("");
                }
            }
            photoLayout.addPhoto(pathList, pictureWidth);
        } else {
            photoLayout.addPhoto(null, pictureWidth);
        }
    }

    @Override
    public void onRewardListSuccess(RewardListEntity listEntity) {

    }

    @Override
    public void onLabelListSuccess(LabelListEntity listEntity) {

    }

    @Override
    public void onLabelListFailure(String failMsg) {

    }

    @Override
    public void onUploadImageResult(boolean result) {

    }

    //选择照片和视频actionSheet
    public void showActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0: {//拍照或视频
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                        };
                        boolean permissionRequest = requestPermission(permissions, CAMERA_PERMISSION_REQUEST_CODE);
                        if (!permissionRequest) {
                            takePhoto();
                        }
                        break;
                    }
                    case 1: {//相册选择图片
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        };
                        boolean permissionRequest = requestPermission(permissions, PHOTO_PERMISSION_REQUEST_CODE);
                        if (!permissionRequest) {
                            //打开选择图片框
                            choosePhoto();
                        }
                        break;
                    }
                }
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照或视频", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(listener)
                .show();
    }

    /**
     * The add tile opens the action sheet, and deleting removes the entry at the layout position
     * the user tapped.
     */
    private PicPhotoLayout.OnAddPicClickListener addPhotoClickListener = new PicPhotoLayout.OnAddPicClickListener() {
        @Override
        public void onAddClick() {
            showActionSheet();
        }

        @Override
        public void onDelClick(int position) {
            photoChooseList.remove(position);
        }
    };

    /**
     * 放弃编辑确认框
     */
    public void showDialog_Back() {
        // Confirmation shown before leaving the screen, where confirming calls onBackPressed.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.confirm_dialog);
        TextView titleText = (TextView) dialog.findViewById(R.id.title_text);
        TextView cancelText = (TextView) dialog.findViewById(R.id.cancel_text);
        TextView confirmText = (TextView) dialog.findViewById(R.id.confirm_text);
        titleText.setText("确定放弃该次编辑吗？");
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
                onBackPressed();
            }
        });
        dialog.show();
    }

    public void uploadImage() {//上传图片
        // Counters are reset on each publish attempt, and only photos without a URL are uploaded,
        // so with 3 photos of which 1 already has a URL, photoCount is 2.
        photoCount = 0;
        uploadCount = 0;
        successCount = 0;
        List<ChoosePhotoEntity> list = new ArrayList<>();
        for (ChoosePhotoEntity photoEntity : photoChooseList) {
            if (android.text.TextUtils.isEmpty(photoEntity.getUrl())) {
                list.add(photoEntity);
            }
        }
        photoCount = list.size();
        // When there is nothing left to upload, the post is submitted right away and no loading
        // dialog is shown.
        if (photoCount == 0) {
            submitPost();
        } else {
            showLoadingDialog();
            LoggerUtil.d("Upload", "photoCount-->" + photoCount);
            for (int i = 0; i < photoCount; i++) {
                final ChoosePhotoEntity photoEntity = list.get(i);
                UploadManager uploadManager = new UploadManager();
                uploadManager.uploadFile(photoEntity.getPath(), photoEntity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                    @Override
                    public void onSuccess(final String result) {
                        LoggerUtil.d("Upload", "onSuccess");
                        photoEntity.setUrl(result);
                        photoEntity.setUpload(true);
                        // Upload callbacks can overlap, so the shared counters are updated while
                        // holding the activity's lock.
                        synchronized (PostingActivity.this) {
                            LoggerUtil.d("Uploa//d", "onSuccess uploadCount-->" + uploadCount);
                            uploadCount++;
                            successCount++;
                            // With photoCount 3, three successes make successCount 3 and send
                            // message 100, which submits the post; if one of them failed,
                            // uploadCount reaches 3 while successCount stays at 2, and message 101
                            // only turns the button back on.
                            if (successCount == photoCount) {
                                handler.sendEmptyMessage(100);
                            } else if (uploadCount == photoCount) {
                                handler.sendEmptyMessage(101);
                            }
                        }
                    }

                    @Override
                    public void onProgress(long bytes, long flow) {
                    }

                    @Override
                    public void onFailure() {
                        LoggerUtil.d("Upload", "onFailure");
                        // A failure counts toward uploadCount but not toward successCount, and the
                        // toast is posted to the main-thread handler.
                        ++uploadCount;
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                showToast("图片上传失败");
                            }
                        });
                        // When a failure is the last upload of the batch to finish, the batch ends
                        // without submitting, and message 101 is sent along with direct dialog and
                        // button resets.
                        if (uploadCount == photoCount) {
                            handler.sendEmptyMessage(101);
                            mDialog.dismissLoadingDialog();
                            titleBar.getRightText().setClickable(true);
                        }
                    }
                });
            }


        }
    }
}
