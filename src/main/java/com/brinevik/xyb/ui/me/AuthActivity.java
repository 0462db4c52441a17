/*
 * Collects identity verification details: three text fields plus up to three photos, each taken
 * with the camera or picked from the gallery into slot 0, 1 or 2 (curSelect). Tapping a slot opens
 * an action sheet, which checks runtime permissions and then starts the camera or the image
 * picker; onActivityResult stores the result in photoChooseList under the current slot and shows a
 * preview. On submit the text fields are checked, photos not yet uploaded are sent in parallel
 * through UploadManager, and once all of them report success a confirm dialog leads to submitPost,
 * which passes the fields and the comma-joined photo URLs to the presenter.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.AuthContract;
import com.brinevik.xyb.ui.me.presenter.AuthPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.widget.dialog.DoubleBtnDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthActivity extends BaseActivity<AuthPresenter> implements AuthContract.View {
    private EditText nameEdit, storeEdit, introEdit;
    /**
     * Pixel size of each photo slot's preview, computed in initView and reused when loading
     * images.
     */
    private int uploadImgWidth, uploadImgHeight;
    private ImageView upload_identity_uo_item_img, upload_identity_down_item_img,
            take_identity_item_img;
    private RelativeLayout.LayoutParams layoutParams;
    //图片
    private String fileName;
    /**
     * Camera output folder on external storage; takePhoto writes each shot here and the camera
     * result is read back from the same path.
     */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/";

    /**
     * Slot (0, 1 or 2) that the next camera or gallery result is stored into; set when a slot or
     * its delete icon is tapped.
     */
    private int curSelect;

    private final int IMAGE_REQUEST_CODE = 100;      //图片选择
    private final int CAMERA_REQUEST_CODE = 101;      //拍照
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200; // 图库权限申请
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201; // 拍照权限申请

    private ImageView upload_identity_uo_item_delimg = null;
    private ImageView upload_identity_down_item_delimg = null;
    private ImageView take_identity_item_delimg = null;


    /**
     * uploadCount counts finished uploads of the current batch and photoCount is the batch size;
     * the confirm dialog opens when they become equal.
     */
    private Integer uploadCount = 0;
    private int photoCount = 0;

    /**
     * Maps slot index to the chosen photo, and a missing key means the slot is empty. Entries keep
     * their uploaded URL, so a later submit does not upload them again.
     */
    public HashMap photoChooseList = new HashMap<Integer, ChoosePhotoEntity>();

    /**
     * 图库
     */
    private void choosePhoto() {
        ImageSelectorUtils.openPhoto(AuthActivity.this, IMAGE_REQUEST_CODE, true, 0);
    }

    private void setImgUrl(String path) {

        // Shows the preview in the current slot and reveals its delete icon, through which the
        // user can clear the slot again.
        switch (curSelect) {
            case 0:
                ImageUtil.loadImageWithPx(AuthActivity.this, path, uploadImgWidth, uploadImgHeight, upload_identity_uo_item_img);
                upload_identity_uo_item_delimg.setVisibility(View.VISIBLE);
                break;
            case 1:
                ImageUtil.loadImageWithPx(AuthActivity.this, path, uploadImgWidth, uploadImgHeight, upload_identity_down_item_img);
                upload_identity_down_item_delimg.setVisibility(View.VISIBLE);
                break;
            case 2:
                ImageUtil.loadImageWithPx(AuthActivity.this, path, uploadImgWidth, uploadImgHeight, take_identity_item_img);
                take_identity_item_delimg.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void showDialog() {
        // Posted to the UI thread because uploadImage calls this from inside an upload callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DoubleBtnDialog dialog = new DoubleBtnDialog(AuthActivity.this,
                        "认证信息真实准确方可通过审核，请确认", "确认"
                        , "取消",
                        new DoubleBtnDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // Only confirming submits; cancelling keeps the uploaded URLs on
                                // the entities, so the next submit skips uploading them again.
                                submitPost();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                dialog.show();
            }
        });
    }

    private void submitPost() {
        // Walks the slots in order and joins the URLs of filled ones with commas; e.g. photos in
        // slots 0 and 2 give "url0,url2", and no photos give an empty string.
        StringBuilder urls = new StringBuilder();

        // three photo slots, keyed by curSelect 0..2
        for (int i = 0; i < 3; i++) {
            ChoosePhotoEntity entity = (ChoosePhotoEntity) photoChooseList.get(i);
            if (entity != null) {
                if (urls.length() > 0) {
                    urls.append(",");
                }
                urls.append(entity.getUrl());
            }
        }
        presenter.authRequest(nameEdit.getText().toString().trim(), storeEdit.getText().toString().trim(),
                introEdit.getText().toString().trim(), urls.toString());

    }


    /**
     * 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Cleared first, so a camera result is rejected in onActivityResult unless a new file name
        // was set below.
        fileName = null;
        //判断是否挂载了SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // A millisecond timestamp names the file, so each shot gets its own name inside the
            // folder.
            fileName = System.currentTimeMillis() + ".jpg";
            File out = new File(PHOTO_PATH, fileName);
            // Creates the folder on first use, so the target path exists before the camera writes
            // to it.
            if (!out.getParentFile().exists()) {
                out.getParentFile().mkdirs();
            }
            // With no mounted storage no output path is set and fileName stays null, so the later
            // camera result is ignored.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_PATH, fileName)));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        createPresenter(new AuthPresenter(this));
        HttpUtil.ossInfoRequest();
    }

    @Override
    public void bindEvent() {
        upload_identity_uo_item_img.setOnClickListener(this);
        upload_identity_down_item_img.setOnClickListener(this);
        take_identity_item_img.setOnClickListener(this);
        upload_identity_uo_item_delimg.setOnClickListener(this);
        upload_identity_down_item_delimg.setOnClickListener(this);
        take_identity_item_delimg.setOnClickListener(this);
    }

    @Override
    public void initView() {
        nameEdit = (EditText) findViewById(R.id.name_edit);
        storeEdit = (EditText) findViewById(R.id.store_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);

        // Three slots share the screen width minus 40dp of margins; e.g. a 1080px screen at
        // density 3 gives (1080 - 120) / 3 = 320px wide.
        uploadImgWidth = (getScreenWidth() - AppUtils.dip2px(AuthActivity.this, 40)) / 3;//拍三边距
        // Height keeps an 18:23 ratio using integer math: continuing the example, 320 * 18 / 23 =
        // 250px.
        uploadImgHeight = (getScreenWidth() - AppUtils.dip2px(AuthActivity.this, 40)) / 3 * 18 / 23;// 18:23

        upload_identity_uo_item_img = (ImageView) findViewById(R.id.upload_identity_uo_item_img);
        upload_identity_down_item_img = (ImageView) findViewById(R.id.upload_identity_down_item_img);
        take_identity_item_img = (ImageView) findViewById(R.id.take_identity_item_img);
        upload_identity_uo_item_delimg = (ImageView) findViewById(R.id.upload_identity_uo_item_delimg);
        upload_identity_down_item_delimg = (ImageView) findViewById(R.id.upload_identity_down_item_delimg);
        take_identity_item_delimg = (ImageView) findViewById(R.id.take_identity_item_delimg);

        // A single LayoutParams object is shared by all three slots, so they always keep the same
        // size.
        layoutParams = new RelativeLayout.LayoutParams(uploadImgWidth, uploadImgHeight);
        upload_identity_uo_item_img.setLayoutParams(layoutParams);
        upload_identity_down_item_img.setLayoutParams(layoutParams);
        take_identity_item_img.setLayoutParams(layoutParams);

        // This placeholder marks an empty slot; the delete handlers below restore it.
        upload_identity_uo_item_img.setImageResource(R.drawable.icon_more_posting);
        upload_identity_down_item_img.setImageResource(R.drawable.icon_more_posting);
        take_identity_item_img.setImageResource(R.drawable.icon_more_posting);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_identity_uo_item_img:
                curSelect = 0;
                showActionSheet();
                break;
            case R.id.upload_identity_down_item_img:
                curSelect = 1;
                showActionSheet();
                break;
            case R.id.take_identity_item_img:
                curSelect = 2;
                showActionSheet();
                break;
            case R.id.auth_btn:
                // The text fields are checked in order and the first empty one stops the submit
                // with a toast; photos are optional at this point.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    showToast("请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(storeEdit.getText().toString().trim())) {
                    showToast("请输入店铺名称或公司名称");
                    return;
                }
                if (TextUtils.isEmpty(introEdit.getText().toString().trim())) {
                    showToast("请输入个人介绍");
                    return;
                }
                uploadImage();
                break;
            case R.id.upload_identity_uo_item_delimg:
                curSelect = 0;
                // curSelect is boxed to an Integer key, matching the keys stored in
                // onActivityResult.
                photoChooseList.remove(curSelect);
                upload_identity_uo_item_delimg.setVisibility(View.GONE);
                upload_identity_uo_item_img.setImageResource(R.drawable.icon_more_posting);
                break;
            case R.id.upload_identity_down_item_delimg:
                curSelect = 1;
                photoChooseList.remove(curSelect);
                upload_identity_down_item_delimg.setVisibility(View.GONE);
                upload_identity_down_item_img.setImageResource(R.drawable.icon_more_posting);
                break;
            case R.id.take_identity_item_delimg:
                curSelect = 2;
                photoChooseList.remove(curSelect);
                take_identity_item_delimg.setVisibility(View.GONE);
                take_identity_item_img.setImageResource(R.drawable.icon_more_posting);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Each branch decides on its own what to store.
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (intent == null) return;
                // select_result carries the picked file paths.
                ArrayList<String> paths = intent.getStringArrayListExtra("select_result");
                if (paths == null || paths.size() == 0) return;
                ChoosePhotoEntity entity = new ChoosePhotoEntity();
                // Each pass overwrites the same entity, so if several paths come back only the
                // last one is kept.
                for (String path : paths) {
                    entity.setType(0);
                    entity.setPath(path);
                    // The suffix is the text after the last dot; e.g. "/a/b.photo.png" gives
                    // "png", and a path without a dot yields the whole path.
                    String[] temp = path.split("\\.");
                    String suffix = temp[temp.length - 1];
                    entity.setPhotoSuffix(suffix);
                }
                photoChooseList.put(curSelect, entity);
                setImgUrl(entity.getPath());
                break;

            case CAMERA_REQUEST_CODE://拍照返回
                // Ignored unless the camera succeeded and the file named in takePhoto actually
                // exists.
                if (resultCode != RESULT_OK || fileName == null || !new File(PHOTO_PATH, fileName).exists()) return;
                ChoosePhotoEntity cameradentity = new ChoosePhotoEntity();
                cameradentity.setType(0);
                cameradentity.setPath(PHOTO_PATH + fileName);
                cameradentity.setPhotoSuffix(".jpg");
                photoChooseList.put(curSelect, cameradentity);
                setImgUrl(cameradentity.getPath());
                break;

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onFailure(String errorInfo) {
        showToast(errorInfo);
    }

    @Override
    public void onAuthSuccess(ResultEntity entity) {
        showToast("认证信息已提交");
        // Closes the screen once the presenter reports that the verification was accepted.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Photo picking goes ahead only when both requested permissions were granted.
        if (requestCode == PHOTO_PERMISSION_REQUEST_CODE) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) { // 读取权限
                choosePhoto();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) { // 相机权限
            if (grantResults.length >= 1) {
                // Each flag is 0 when granted, so the sum is 0 only if all three camera-related
                // permissions were granted.
                int i = (grantResults[0] == PackageManager.PERMISSION_GRANTED) ? 0 : 1;//0表示通过，1表示未通过
                int j = (grantResults[1] == PackageManager.PERMISSION_GRANTED) ? 0 : 1;//0表示通过，1表示未通过
                int k = (grantResults[2] == PackageManager.PERMISSION_GRANTED) ? 0 : 1;//0表示通过，1表示未通过
                if (i + j + k == 0) {
                    takePhoto();
                }
            }
        }
    }

    public boolean requestPermission(String[] permission, int requestCode) {
        // Below Android M permissions are granted at install, so this returns false and the caller
        // proceeds at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager packageManager = getPackageManager();
            for (String temp : permission) {
                int result = packageManager.checkPermission(temp, getPackageName());
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Requests the whole array, not only the missing entry, and returns true; the
                    // caller then waits for onRequestPermissionsResult to continue.
                    requestPermissions(permission, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    public void showActionSheet() {
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                //拍照
                if (index == 0) {
                    String[] photo_permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                    boolean f = requestPermission(photo_permission, CAMERA_PERMISSION_REQUEST_CODE);
                    if (!f) {
                        takePhoto();
                    }
                }
                //选择图片
                else if (index == 1) {
                    String[] photo_permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    boolean f = requestPermission(photo_permission, PHOTO_PERMISSION_REQUEST_CODE);
                    if (!f) {
                        choosePhoto();
                    }
                }
            }
        };

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener).show();
    }

    public void uploadImage() {
        // Both counters are reset for each submit attempt.
        photoCount = 0;
        uploadCount = 0;

        List<ChoosePhotoEntity> listUpload = new ArrayList<>();

        // three photo slots, keyed by curSelect 0..2
        for (int i = 0; i < 3; i++) {
            // Only slots that hold a photo with no URL yet are uploaded; photos uploaded by an
            // earlier attempt are reused.
            if (photoChooseList.containsKey(i)) {
                ChoosePhotoEntity entity = (ChoosePhotoEntity) photoChooseList.get(i);
                if (TextUtils.isEmpty(entity.getUrl())) {
                    listUpload.add(entity);
                }
            }
        }
        photoCount = listUpload.size();

        // With nothing new to upload, the fields and any existing URLs go straight to submitPost,
        // without the confirm dialog.
        if (photoCount == 0) {
            submitPost();
            return;
        }

        showLoadingDialog();
        LoggerUtil.d("Upload", "photoCount-->" + photoCount);

        for (int i = 0; i < photoCount; i++) {
            final ChoosePhotoEntity entity = listUpload.get(i);
            // Each photo gets its own UploadManager; the uploads run side by side and may finish
            // in any order.
            UploadManager manager = new UploadManager();
            manager.uploadFile(entity.getPath(), entity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onProgress(long current, long total) {
                }

                @Override
                public void onSuccess(String obj) {
                    LoggerUtil.d("Upload", "onSuccess");
                    // The URL is stored on the same entity held in photoChooseList, which is what
                    // submitPost later reads.
                    entity.setUrl(obj);
                    entity.setUpload(true);
                    // The counter is updated under a lock on the activity, so that concurrent
                    // successes each count once and only the last one opens the dialog.
                    synchronized (AuthActivity.this) {
                        uploadCount++;
                        LoggerUtil.d("Upload", "onSuccess uploadCount-->" + String.valueOf(uploadCount));
                        if (uploadCount == photoCount) {
                            dismissLoadingDialog();
                            showDialog();
                        }
                    }

                }

                @Override
                public void onFailure() {
                    LoggerUtil.d("Upload", "onFailure");
                    // On failure the user submits again, and only photos still without a URL are
                    // sent.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("图片上传失败请重新上传");
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Part of the view contract; this screen makes no use of these callbacks.
     */
    @Override
    public void onLabelListSuccess(LabelListEntity entity) {

    }

    @Override
    public void onCompanyAuthSuccess(ResultEntity entity) {

    }

}
