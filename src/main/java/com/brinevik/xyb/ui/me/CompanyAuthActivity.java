/*
 * Collects a company's name, legal-person name, contact phone and introduction plus up to four
 * photos, uploads the photos and submits everything through AuthPresenter. Each image slot is
 * numbered 0 to 3 by curSelect. Taking or picking a photo stores a ChoosePhotoEntity under that
 * number in photoChooseList and shows it in the slot, and the slot's delete icon removes the
 * entry. On submit, uploadImage sends each entry without a URL through its own UploadManager and
 * counts successes. When all have succeeded it asks for confirmation, and submitPost then joins
 * the URLs and calls the presenter.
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
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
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

/**
 * 企业认证界面
 */

public class CompanyAuthActivity extends BaseActivity<AuthPresenter> implements AuthContract.View {

    private ImageView upload_identity_uo_item_img;
    private ImageView upload_identity_down_item_img;
    private ImageView take_identity_item_img;
    private ImageView business_license_img;

    /**
     * Folder on external storage where takePhoto asks the camera to write its file;
     * onActivityResult rebuilds the same path from PHOTO_PATH plus fileName, so the two must stay
     * in step.
     */
    public final static String PHOTO_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/";


    /**
     * Codes 100 and 101 are matched in onActivityResult for gallery and camera results; 200 and
     * 201 are only passed to requestPermissions.
     */
    private final int IMAGE_REQUEST_CODE = 100;
    private final int CAMERA_REQUEST_CODE = 101;
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;

    /**
     * Slot index 0 to 3, set by onClick before the action sheet opens or a delete runs; it keys
     * photoChooseList and picks the target view in setImgUrl, so a result that arrives later lands
     * in whichever slot was tapped last.
     */
    private int curSelect;//当前选择的照片

    /**
     * Pixel size shared by all four slots, computed in initView and reused when loading each
     * chosen picture so the thumbnail matches its slot.
     */
    private int uploadImgHeight;
    private int uploadImgWidth;
    /**
     * One LayoutParams object is set on all four slots, so they always share the same width and
     * height.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private EditText company_name_edit;
    private EditText reality_name_edit;
    private EditText contacts_edit;
    private EditText intro_edit;
    /**
     * Name of the latest camera file, written by takePhoto and read back when the camera result
     * arrives.
     */
    private String fileName;
    private ImageView upload_identity_uo_item_delimg = null;
    private ImageView upload_identity_down_item_delimg = null;
    private ImageView take_identity_item_delimg = null;
    private ImageView business_license_delimg = null;
    /**
     * Number of uploads that succeeded in the current round.
     * uploadImage resets it to 0.
     */
    private Integer uploadCount = 0;
    /**
     * Number of photos sent in the current upload round; the round is complete when uploadCount
     * reaches it.
     */
    private int photoCount = 0;
    /**
     * Raw map from boxed slot index (Integer 0 to 3) to ChoosePhotoEntity, so a slot holds at most
     * one entry and a new photo replaces the old one; remove(curSelect) boxes the int and so
     * removes by key.
     */
    public HashMap photoChooseList = new HashMap();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_auth);
        createPresenter(new AuthPresenter(this));
        //请求oss信息
        HttpUtil.ossInfoRequest();
    }

    @Override
    public void initView() {
        // Two slots share the width left after 40dp of spacing, and the height keeps an 18:23
        // ratio with integer division; e.g. on a 1080px screen where dip2px(40) returns 120, width
        // is (1080-120)/2 = 480 and height is 480*18/23 = 375.
        uploadImgWidth = (getScreenWidth() - AppUtils.dip2px(this, 40)) / 2;
        uploadImgHeight = (getScreenWidth() - AppUtils.dip2px(this, 40)) / 2 * 18 / 23;


        upload_identity_uo_item_img = (ImageView) findViewById(R.id.upload_identity_uo_item_img);
        upload_identity_down_item_img = (ImageView) findViewById(R.id.upload_identity_down_item_img);
        take_identity_item_img = (ImageView) findViewById(R.id.take_identity_item_img);
        business_license_img = (ImageView) findViewById(R.id.business_license_img);
        upload_identity_uo_item_delimg = (ImageView) findViewById(R.id.upload_identity_uo_item_delimg);
        upload_identity_down_item_delimg = (ImageView) findViewById(R.id.upload_identity_down_item_delimg);
        take_identity_item_delimg = (ImageView) findViewById(R.id.take_identity_item_delimg);
        business_license_delimg = (ImageView) findViewById(R.id.business_license_delimg);


        layoutParams = new RelativeLayout.LayoutParams(uploadImgWidth, uploadImgHeight);

        upload_identity_uo_item_img.setLayoutParams(layoutParams);
        upload_identity_down_item_img.setLayoutParams(layoutParams);
        take_identity_item_img.setLayoutParams(layoutParams);
        business_license_img.setLayoutParams(layoutParams);

        // Every slot starts on the placeholder icon, and the delete branches in onClick restore
        // the same icon.
        upload_identity_uo_item_img.setImageResource(R.drawable.icon_more_posting);
        upload_identity_down_item_img.setImageResource(R.drawable.icon_more_posting);
        take_identity_item_img.setImageResource(R.drawable.icon_more_posting);
        business_license_img.setImageResource(R.drawable.icon_more_posting);

        company_name_edit = (EditText) findViewById(R.id.company_name_edit);
        reality_name_edit = (EditText) findViewById(R.id.reality_name_edit);
        contacts_edit = (EditText) findViewById(R.id.contacts_edit);
        intro_edit = (EditText) findViewById(R.id.intro_edit);

    }

    @Override
    public void bindEvent() {
        upload_identity_uo_item_img.setOnClickListener(this);
        upload_identity_down_item_img.setOnClickListener(this);
        take_identity_item_img.setOnClickListener(this);
        business_license_img.setOnClickListener(this);
        upload_identity_uo_item_delimg.setOnClickListener(this);
        upload_identity_down_item_delimg.setOnClickListener(this);
        take_identity_item_delimg.setOnClickListener(this);
        business_license_delimg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Text fields are checked in order after trimming, and the first empty one shows its
            // toast and stops the submit; photos are checked later, in submitPost.
            case R.id.auth_btn://认证
                if (TextUtils.isEmpty(company_name_edit.getText().toString().trim())) {
                    showToast("请输入企业名称");
                    return;
                }
                if (TextUtils.isEmpty(reality_name_edit.getText().toString().trim())) {
                    showToast("请输入法人姓名");
                    return;
                }
                if (TextUtils.isEmpty(contacts_edit.getText().toString().trim())) {
                    showToast("请输入联系人电话");
                    return;
                }
                if (TextUtils.isEmpty(intro_edit.getText().toString().trim())) {
                    showToast("请输入企业介绍");
                    return;
                }
                uploadImage();
                break;
            // Tapping a slot records its index before opening the sheet, because the picker and
            // camera results carry only a request code, not the slot.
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
            case R.id.business_license_img:
                curSelect = 3;
                showActionSheet();
                break;
            // Deleting clears the slot's map entry, hides its delete icon and shows the
            // placeholder; a photo already uploaded in an earlier round is dropped along with its
            // URL.
            case R.id.upload_identity_uo_item_delimg://删除正面身份证
                curSelect = 0;
                photoChooseList.remove(curSelect);
                upload_identity_uo_item_delimg.setVisibility(View.GONE);
                upload_identity_uo_item_img.setImageResource(R.drawable.icon_more_posting);
                break;
            case R.id.upload_identity_down_item_delimg://删除反面身份证
                curSelect = 1;
                photoChooseList.remove(curSelect);
                upload_identity_down_item_delimg.setVisibility(View.GONE);
                upload_identity_down_item_img.setImageResource(R.drawable.icon_more_posting);
                break;
            case R.id.take_identity_item_delimg://删除手持身份证
                curSelect = 2;
                photoChooseList.remove(curSelect);
                take_identity_item_delimg.setVisibility(View.GONE);
                take_identity_item_img.setImageResource(R.drawable.icon_more_posting);
                break;
            case R.id.business_license_delimg://营业执照
                curSelect = 3;
                photoChooseList.remove(curSelect);
                business_license_delimg.setVisibility(View.GONE);
                business_license_img.setImageResource(R.drawable.icon_more_posting);
                break;

        }
    }


    /**
     * onAuthSuccess and onLabelListSuccess belong to AuthContract.View but do nothing on this
     * screen.
     */
    @Override
    public void onAuthSuccess(ResultEntity payEntity) {

    }

    @Override
    public void onLabelListSuccess(LabelListEntity entity) {

    }

    /**
     * Sets the cached login's user level to -4 and saves it before finishing, so the stored login
     * info carries the new level after this screen closes.
     */
    @Override
    public void onCompanyAuthSuccess(ResultEntity entity) {
        showToast("认证信息已提交");
        //重置企业认证状态
        LoginResultEntity userLoginInfo = XYBApplication.getInstance().getUserLoginInfo();
        userLoginInfo.setUserLevel(-4);
        XYBApplication.getInstance().saveLoginInfo(userLoginInfo);
        finish();
    }

    /**
     * Presenter failures only show the message; the form text and chosen photos remain for another
     * try.
     */
    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //-------------------------------------------------------------------
    //
    //照片选择相关
    //
    //-------------------------------------------------------------------
    public boolean requestPermission(String[] permissions, int request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager checker = getPackageManager();
            for (String permission : permissions) {
                if (checker.checkPermission(permission, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, request);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Button index 0 of the sheet is the camera and index 1 the gallery, following the order of
     * setOtherButtonTitles below; each checks its permissions before starting.
     */
    public void showActionSheet() {

        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0: {
                        String[] permissions = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                        };
                        if (!requestPermission(permissions, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePhoto();
                        }
                        break;
                    }
                    case 1: {
                        String[] permissions = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        };
                        if (!requestPermission(permissions, PHOTO_PERMISSION_REQUEST_CODE)) {
                            choosePhoto();
                        }

                        break;
                    }
                }

            }

        };

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    private void choosePhoto() {
        // Opens the image selector in single-pick mode; its result returns under
        // IMAGE_REQUEST_CODE with the paths in the select_result extra.
        ImageSelectorUtils.openPhoto(this, IMAGE_REQUEST_CODE, true, 0);
    }

    private void takePhoto() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera is given PHOTO_PATH/fileName as output only when external storage is mounted;
        // otherwise no output file is set and fileName keeps its earlier value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // A millisecond timestamp names the file, e.g. 1234567890123.jpg.
            fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(PHOTO_PATH, fileName);
            // Creates the photo folder on first use so the camera has a place to write.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_PATH, fileName)));
        }
        startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // No data means the picker returned nothing, and the slot stays as it was.
                if (data == null) {
                    return;
                }
                List<String> list = data.getStringArrayListExtra("select_result");
                if (list == null || list.size() == 0) {
                    return;
                }
                ChoosePhotoEntity choosePhotoEntity = new ChoosePhotoEntity();
                // One entity is reused for every path, so with several paths only the last is
                // kept; the suffix is the text after the final dot, e.g. a/b/IMG_01.png gives png.
                for (String path : list) {
                    choosePhotoEntity.setType(0);
                    choosePhotoEntity.setPath(path);
                    String[] split = path.split("\\.");
                    choosePhotoEntity.setPhotoSuffix(split[split.length - 1]);
                }

                // Stores under the slot recorded when the sheet was opened, replacing any earlier
                // photo there, then shows it.
                photoChooseList.put(curSelect, choosePhotoEntity);
                setImgUrl(choosePhotoEntity.getPath());
                break;
            case CAMERA_REQUEST_CODE:
                // A cancelled capture leaves the slot unchanged; otherwise the path is rebuilt
                // from PHOTO_PATH and the fileName set in takePhoto.
                if (resultCode != RESULT_OK) {
                    break;
                }
                ChoosePhotoEntity choosePhotoCameraEntity = new ChoosePhotoEntity();
                choosePhotoCameraEntity.setType(0);
                choosePhotoCameraEntity.setPath(PHOTO_PATH + fileName);
                choosePhotoCameraEntity.setPhotoSuffix(".jpg");
                photoChooseList.put(curSelect, choosePhotoCameraEntity);
                setImgUrl(choosePhotoCameraEntity.getPath());
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the picture into the slot chosen by curSelect at the slot's pixel size and reveals
     * that slot's delete icon; any other curSelect value does nothing.
     */
    private void setImgUrl(String url) {
        switch (curSelect) {
            case 0:
                ImageUtil.loadImageWithPx(this, url, uploadImgWidth, uploadImgHeight, upload_identity_uo_item_img);
                upload_identity_uo_item_delimg.setVisibility(View.VISIBLE);
                break;
            case 1:
                ImageUtil.loadImageWithPx(this, url, uploadImgWidth, uploadImgHeight, upload_identity_down_item_img);
                upload_identity_down_item_delimg.setVisibility(View.VISIBLE);
                break;
            case 2:
                ImageUtil.loadImageWithPx(this, url, uploadImgWidth, uploadImgHeight, take_identity_item_img);
                take_identity_item_delimg.setVisibility(View.VISIBLE);
                break;
            case 3:
                ImageUtil.loadImageWithPx(this, url, uploadImgWidth, uploadImgHeight, business_license_img);
                business_license_delimg.setVisibility(View.VISIBLE);
                break;
        }

    }

    //上传图片
    public void uploadImage() {
        // Both counters are reset before any callback of this round can run, so totals from an
        // earlier round cannot end this one early.
        photoCount = 0;
        uploadCount = 0;
        // Only entries without a URL are queued, so photos uploaded in an earlier round are not
        // sent again; e.g. with three photos, one of which already holds a URL, photoCount is 2.
        List<ChoosePhotoEntity> list = new ArrayList<>();
        for (Object value : photoChooseList.values()) {
            ChoosePhotoEntity choosePhotoEntity = (ChoosePhotoEntity) value;
            if (TextUtils.isEmpty(choosePhotoEntity.getUrl())) {
                list.add(choosePhotoEntity);
            }
        }
        photoCount = list.size();
        // With nothing to upload, submitPost runs at once without the confirmation dialog; if the
        // map is empty it then shows the missing-photo toast.
        if (photoCount == 0) {
            submitPost();
            return;
        }
        showLoadingDialog();

        LoggerUtil.d("Upload", "photoCount-->" + photoCount);
        // Each photo gets its own UploadManager and callback, and the final reference lets the
        // callback write the URL back into the same entity held in photoChooseList.
        for (int i = 0; i < photoCount; i++) {
            final ChoosePhotoEntity photoEntity = list.get(i);
            UploadManager uploadManager = new UploadManager();
            uploadManager.uploadFile(photoEntity.getPath(), photoEntity.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    LoggerUtil.d("Upload", "onSuccess");
                    photoEntity.setUrl(url);
                    photoEntity.setUpload(true);
                    // The counter is shared by all callbacks, so the increment and comparison run
                    // under the activity's lock; only the callback that brings uploadCount to
                    // photoCount closes the loading dialog and asks for confirmation.
                    synchronized (CompanyAuthActivity.this) {
                        uploadCount++;
                        LoggerUtil.d("Upload", "onSuccess uploadCount-->" + uploadCount);
                        if (uploadCount == photoCount) {
                            dismissLoadingDialog();
                            showDialog();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    LoggerUtil.d("Upload", "onFailure");
                    // A failed photo is not submitted: the round stops here, as in AuthActivity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("图片上传失败请重新上传");
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {

                }
            });
        }
    }

    /**
     * Posts to the UI thread because it is called from an upload callback; Confirm submits, while
     * Cancel keeps the uploaded URLs, so the next submit finds nothing to upload and goes straight
     * to submitPost.
     */
    private void showDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DoubleBtnDialog exitApp = new DoubleBtnDialog(CompanyAuthActivity.this, "认证信息真实准确方可通过审核，请确认", "确认", "取消",
                        new DoubleBtnDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                submitPost();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                exitApp.show();
            }
        });
    }

    private void submitPost() {


        // Joins the URL of each non-null map entry with commas in the map's iteration order, e.g.
        // two entries give "url1,url2"; an empty result means no photo was chosen.
        StringBuilder imageBuilder = new StringBuilder();
        for (Object value : photoChooseList.values()) {
            ChoosePhotoEntity choosePhotoEntity = (ChoosePhotoEntity) value;
            if (choosePhotoEntity != null) {
                if (imageBuilder.length() > 0) {
                    imageBuilder.append(",");
                }
                imageBuilder.append(choosePhotoEntity.getUrl());
            }
        }
        String backImgUrl = imageBuilder.toString();
        if (TextUtils.isEmpty(backImgUrl)) {
            showToast("请上传证件照片");
            return;
        }

        // Sends the trimmed text fields and the joined URLs, with the fixed values "2" and "" in
        // the other positions.
        presenter.companyAuthRequest("2", "", company_name_edit.getText().toString().trim(), intro_edit.getText().toString().trim(),
                backImgUrl, contacts_edit.getText().toString().trim(), "", reality_name_edit.getText().toString().trim());
    }

}
