/*
 * Backs a screen for posting an equipment-transfer listing: it gathers photos from the camera or
 * gallery, or a recorded video, uploads local files through UploadManager and then leaves the
 * request itself to a subclass's submitPost. Picker and camera results go through
 * onActivityResult, which rebuilds a ChoosePhotoEntity list from what photoLayout already shows
 * plus the new items and hands it to setPhotoAdapter to refill both photoChooseList and the
 * layout. uploadImage uploads only entries still lacking a URL and counts completions, and a
 * handler message starts submitPost once all of them succeed. sendSuccess reacts to the
 * presenter's result text, posting an EventBus event and closing the screen on the two success
 * texts.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.recruit.contract.SendEquipmentTransferContract;
import com.brinevik.xyb.ui.find.recruit.presenter.SendEquipmentTransferPresenter;
import com.brinevik.xyb.ui.group.CameraActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class IEquipmentTransferActivity extends BaseActivity<SendEquipmentTransferPresenter> implements SendEquipmentTransferContract.View {
    EditText mTitle;
    public RelativeLayout mType;
    EditText mPrice;
    TextView mAddressText;
    PostPhotoLayout photoLayout;
    TextView btn_sure;
    public final String PHOTO_ZOOM_PATH= Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";
    /**
     * Request codes for the gallery picker and CameraActivity; the three result codes below are
     * what CameraActivity may return, and only the image and video ones are handled.
     */
    private final int IMAGE_REQUEST_CODE = 100;
    private final int CAMERA_REQUEST_CODE = 101;
    private final int CAMERA_IMAGE_RESULT_CODE = 1000;
    private final int CAMERA_VIDEO_RESULT_CODE = 1001;
    private final int CAMERA_ERROR_RESULT_CODE = 1002;
    private final int PHOTO_PERMISSION_REQUEST_CODE =200;// 开启相册权限
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;// 开启相机权限
    /**
     * videoPath is the local recording and videoUrl its uploaded address; a non-empty videoUrl
     * makes uploadVideo skip the upload.
     */
    public String videoPath,videoUrl,postType;
    /**
     * uploadCount counts finished uploads, failed or not, while successCount counts only
     * successes; photoCount is how many uploads the current uploadImage call started.
     */
    private Integer uploadCount = 0;
    private int photoCount = 0,successCount=0;
    /**
     * Mirrors the photos shown in photoLayout in the same order, so onDelClick can remove by
     * position; setPhotoAdapter rebuilds it.
     */
    public List<ChoosePhotoEntity> photoChooseList = new ArrayList<>();

    private void choosePhoto() {
        ArrayList<String> list=new ArrayList<String>();
        // Caps the selection so the total stays at nine, e.g. with 3 photos already chosen the
        // picker allows up to 6 more.
        ImageSelectorUtils.openPhoto(this,IMAGE_REQUEST_CODE,false,9-photoChooseList.size(),list);
    }

    private void takePhoto() {
        Intent intent = new Intent(IEquipmentTransferActivity.this, CameraActivity.class);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                switch (resultCode) {
                    case CAMERA_IMAGE_RESULT_CODE:
                        String imgPath = data.getStringExtra("image_path");
                        List<ChoosePhotoEntity> listUrl = new ArrayList<>();
                        // Existing entries are rebuilt first so the new camera photo is appended
                        // to them rather than replacing them.
                        List<String> urlList = photoLayout.getPhotoList();
                        for (int i=0; i<urlList.size(); i++){
                            if (!TextUtils.isEmpty(urlList.get(i))) {
                                ChoosePhotoEntity choosePhotoEntity = new ChoosePhotoEntity();
                                choosePhotoEntity.setType(0);
                                // Entries containing "http" are treated as already uploaded and
                                // stored as URLs, which uploadImage then skips; anything else is a
                                // local path still to be uploaded.
                                if (urlList.get(i).contains("http")){
                                    choosePhotoEntity.setUrl(urlList.get(i));
                                } else {
                                    choosePhotoEntity.setPath(urlList.get(i));
                                }
                                // The suffix is the text after the last dot, e.g. "pic/a.jpg"
                                // gives "jpg"; a string with no dot yields the whole string.
                                String[] split = urlList.get(i).split("\\.");
                                choosePhotoEntity.setPhotoSuffix(split[split.length - 1]);
                                listUrl.add(choosePhotoEntity);
                            }
                        }
                        ChoosePhotoEntity choosePhotoEntity = new ChoosePhotoEntity();
                        choosePhotoEntity.setType(0);
                        choosePhotoEntity.setPath(imgPath);
                        String[] split = imgPath.split("\\.");
                        choosePhotoEntity.setPhotoSuffix(split[split.length - 1]);
                        listUrl.add(choosePhotoEntity);
                        setPhotoAdapter(listUrl);
                        break;
                    case CAMERA_VIDEO_RESULT_CODE:
                        // A new recording clears videoUrl so the next uploadVideo uploads this
                        // file instead of reusing an earlier address.
                        videoPath = data.getStringExtra("video_path");
                        videoUrl = null;
                        photoLayout.setPostData(videoPath, 0);
                        break;
                }
                break;
            case IMAGE_REQUEST_CODE:
                // Leaving the picker without choosing returns no data or an empty list, and the
                // current photos stay as they are.
                if (data==null) return;
                List<String> list = data.getStringArrayListExtra("select_result");
                if (list==null||list.size()==0) return;
                List<ChoosePhotoEntity> listUrl = new ArrayList<>();
                List<String> urlList = photoLayout.getPhotoList();
                for (int i = 0; i < urlList.size(); i++) {
                    if (!TextUtils.isEmpty(urlList.get(i))) {
                        ChoosePhotoEntity choosePhotoEntity = new ChoosePhotoEntity();
                        choosePhotoEntity.setType(0);
                        if (urlList.get(i).contains("http")) {
                            choosePhotoEntity.setUrl(urlList.get(i));
                        } else {
                            choosePhotoEntity.setPath(urlList.get(i));
                        }
                        String[] split = urlList.get(i).split("\\.");
                        choosePhotoEntity.setPhotoSuffix(split[split.length - 1]);
                        listUrl.add(choosePhotoEntity);
                    }
                }
                // Newly picked images are appended after the ones already shown, keeping the
                // layout order.
                for (String imgPath : list) {
                    ChoosePhotoEntity choosePhotoEntity = new ChoosePhotoEntity();
                    choosePhotoEntity.setType(0);
                    choosePhotoEntity.setPath(imgPath);
                    String[] split = imgPath.split("\\.");
                    choosePhotoEntity.setPhotoSuffix(split[split.length - 1]);
                    listUrl.add(choosePhotoEntity);
                }
                setPhotoAdapter(listUrl);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before any contract callback such as sendSuccess or
        // onFailure can arrive.
        createPresenter(new SendEquipmentTransferPresenter(this));
        HttpUtil.ossInfoRequest();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }


    @Override
    public void bindEvent() {
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the camera or gallery action that requestPermission deferred, but only when the
        // user granted what it needs.
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                // Index 1 matches the order of readPermission in showActionSheet, where
                // READ_EXTERNAL_STORAGE comes second after WRITE_EXTERNAL_STORAGE.
                if (permissions.length > 1 && grantResults.length > 1 && permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    choosePhoto();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (grantResults.length >= 1) {
                    // Indices follow writePermission in showActionSheet: storage, audio recording,
                    // camera; the camera opens only if all three are granted.
                    boolean flag1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;//读写内存权限
                    boolean flag2 = grantResults[1] == PackageManager.PERMISSION_GRANTED;//录音权限
                    boolean flag3 = grantResults[2] ==PackageManager.PERMISSION_GRANTED;//照相权限
                    if (flag1 && flag2 && flag3) {
                        takePhoto();
                    }
                }
                break;
        }
    }


    /**
     * Returns true when a request dialog was started, so the caller must wait for
     * onRequestPermissionsResult, and false when every permission is already held or the device is
     * below API 23, so the caller may go ahead at once; once one is missing, the whole array is
     * requested.
     */
    public boolean requestPermission(String[] permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager pm = getPackageManager();
            for (String str : permission) {
                if (pm.checkPermission(str,getPackageName()) != PackageManager.PERMISSION_GRANTED){
                    requestPermissions(permission, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Created with the activity and so bound to the main thread's looper; upload callbacks send
     * messages here so submitPost (100) and closing the loading dialog (101) run on that thread.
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
            }
        }
    };

    /**
     * Deleting a photo removes the same position from photoChooseList so it keeps matching the
     * layout.
     */
    public PostPhotoLayout.OnAddPhotoClickListener addPhotoClickListener = new PostPhotoLayout.OnAddPhotoClickListener() {
        @Override
        public void onAddClick() {
            showActionSheet();
        }

        @Override
        public void onDelClick(int position) {
            photoChooseList.remove(position);
        }
    };

    private void uploadVideo() {
        // An already uploaded video is not sent again; the post goes straight to submitPost.
        if (!TextUtils.isEmpty(videoUrl)) {
            submitPost();
            // Each exit path, success or failure, makes the title bar's right text clickable
            // again.
            titleBar.getRightText().setClickable(true);
            return;
        }
        showLoadingDialog();
        // The upload suffix is taken from the text after the last dot of the local path.
        String[] stringArray = videoPath.split("\\.");
        String postfix = stringArray[stringArray.length - 1];
        UploadManager mVideoUploadManager = new UploadManager();
        mVideoUploadManager.uploadFile(videoPath, postfix, new UploadManager.UploadCallBack() {
            @Override
            public void onSuccess(String url) {
                dismissLoadingDialog();
                videoUrl = url;
                submitPost();
                titleBar.getRightText().setClickable(true);
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showToast("上传视频失败，请重新上传");
                titleBar.getRightText().setClickable(true);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }
        });

    }
    /**
     * Implemented by subclasses to build and send the post; it runs after the photo or video
     * uploads so the entities and videoUrl already hold remote URLs.
     */
    public abstract void submitPost();

    @Override
    public void sendSuccess(AddOkEntity entity, String groupId) {
        EquipmentTransferEntity transferEntity = new EquipmentTransferEntity();
        transferEntity.setTitle(mTitle.getText().toString().trim());
        transferEntity.setAddress(mAddressText.getText().toString().trim());
        transferEntity.setPics("");
        transferEntity.setShareUrl(entity.getShareUrl());
        transferEntity.setPics("");
        // An empty price becomes 0.0; other text goes to Double.parseDouble, which throws
        // NumberFormatException when it is not a number.
        if (TextUtils.isEmpty(mPrice.getText().toString().trim())){
            transferEntity.setPrice(0.0);
        }else{
            transferEntity.setPrice(Double.parseDouble(mPrice.getText().toString().trim()));
        }
        if ("发布成功".equals(groupId)) {
            showToast(groupId);
            EventBus.getDefault().post(transferEntity);
            finish();
        }else if ("修改成功".equals(groupId)) {
            showToast(groupId);
            EventBus.getDefault().post("刷新");
            finish();
        } else {
            showToast(groupId);
        }
    }

    public void setPhotoAdapter(List<ChoosePhotoEntity> mPhotoList) {
        // The list is replaced rather than merged, so callers pass the full set they want shown,
        // existing photos included.
        photoChooseList.clear();
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            photoLayout.setShowImag(true);
            photoChooseList.addAll(photoChooseList.size(), mPhotoList);
        }
        // Three thumbnails per row in the screen width minus 110dp; e.g. at density 3 on a 1080px
        // screen, (1080 - 300 - 30) / 3 = 250px.
        int width = (getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10)) / 3;
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (ChoosePhotoEntity entity : mPhotoList) {
                // A URL wins over a local path; a null entry becomes an empty string so positions
                // still line up with photoChooseList.
                if (entity!=null) {
                    if (TextUtils.isEmpty(entity.getUrl())){
                        list.add(entity.getPath());
                    }else{
                        list.add(entity.getUrl());
                    }
                }else{
                    list.add("");
                }

            }
            photoLayout.addPhoto1(list, width);
        } else {
            photoLayout.addPhoto1(null, width);
        }
    }


    public void showActionSheet() {
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 is "拍照" (camera) and index 1 is "从手机相册选择" (gallery), in the order of the
                // button titles below.
                switch (index) {
                    case 0:
                        String[] writePermission= new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                        };
                        // If a permission request was started, onRequestPermissionsResult opens
                        // the camera later instead.
                        if (!requestPermission(writePermission, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePhoto();
                        }
                        break;
                    case 1:
                        String[] readPermission= new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,

                        };
                        if (!requestPermission(readPermission, PHOTO_PERMISSION_REQUEST_CODE)) {
                           choosePhoto();
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles
                ("拍照","从手机相册选择").setCancelableOnTouchOutside(true).setListener(actionSheetListener).show();
    }

    public void uploadImage() {
        // Counters are reset so an earlier upload round cannot finish this one.
        uploadCount = 0;
        successCount = 0;
        photoCount = 0;

        List<ChoosePhotoEntity> mList = new ArrayList<>();

        // Only entries without a URL need uploading; mList holds the same objects as
        // photoChooseList, so URLs set on success appear in photoChooseList for submitPost.
        for (ChoosePhotoEntity entity : photoChooseList) {
            if (TextUtils.isEmpty(entity.getUrl())) {
                mList.add(entity);
            }
        }
        photoCount = mList.size();

        // With nothing to upload, the post is sent at once without a loading dialog.
        if (photoCount==0) {
            submitPost();
            titleBar.getRightText().setClickable(true);
            return;
        }
        showLoadingDialog();
        LoggerUtil.d("Upload", "photoCount-->" + photoCount);
        for (int i = 0; i < photoCount; i++) {
            final ChoosePhotoEntity imgEntity = mList.get(i);
            UploadManager mUploadManager = new UploadManager();
            mUploadManager.uploadFile(imgEntity.getPath(), imgEntity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    LoggerUtil.d("Upload", "onSuccess");
                    // The entity gets its remote URL before the counters move, so it is in place
                    // by the time message 100 starts submitPost.
                    imgEntity.setUrl(url);
                    imgEntity.setUpload(true);
                    synchronized (uploadCount) {
                        LoggerUtil.d("Upload", "onSuccess uploadCount-->" + uploadCount);
                        uploadCount++;
                        successCount++;
                        // Every finished upload moves uploadCount but only successes move
                        // successCount; e.g. with 3 photos and one failure, uploadCount reaches 3
                        // and the dialog closes, while successCount stops at 2 and no post is
                        // sent.
                        if (uploadCount.intValue() == photoCount) {
                            handler.sendEmptyMessage(101);
                            titleBar.getRightText().setClickable(true);
                        }
                        if (successCount == photoCount) {
                            handler.sendEmptyMessage(100);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    LoggerUtil.d("Upload", "onFailure");
                    uploadCount++;
                    // The toast goes through the handler so it is shown on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast("图片上传失败");
                        }
                    });
                    // When the last upload fails, this closes the dialog and makes the title
                    // button clickable again; submitPost is not called from the failure path.
                    if (uploadCount.intValue() == photoCount) {
                        handler.sendEmptyMessage(101);
                        titleBar.getRightText().setClickable(true);
                    }
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {
                }
            });

        }
    }
}
