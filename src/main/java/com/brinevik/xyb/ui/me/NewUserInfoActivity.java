/*
 * Lets a new user set an avatar and a nickname, or skip to the main screen. onCreate creates the
 * presenter, calls HttpUtil.ossInfoRequest, asks the presenter for the current user info (stored
 * by onUserInfoSuccess) and prepares a temp folder on external storage. Tapping the avatar opens a
 * camera/gallery sheet; each choice first passes a runtime permission check, and a granted request
 * resumes in onRequestPermissionsResult. The picked or captured file path lands in avatarPath via
 * onActivityResult. Submit uploads that file if needed, stores the returned URL and the trimmed
 * nickname in userInfoEntity and sends the edit; success posts a LoginSuccessEntity and moves on.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.entity.UserInfoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.UserInfoContract;
import com.brinevik.xyb.ui.me.presenter.UserInfoPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.RoundImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * @名称： NewUserInfoActivity
 * @类型： java类
 * @功能描述：新建个人信息
 */
public class NewUserInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View {
    private static final String TAG = "NewUserInfoActivity";
    public static final String HEADER_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/";// 头像
    private UserInfoEntity userInfoEntity;
    TextView skip;
    TextView submit;
    RoundImageView avatar;
    EditText name;

    public final int IMAGE_REQUEST_CODE = 100;
    public final int CAMERA_REQUEST_CODE = 101;
    public final int RESULT_REQUEST_CODE = 102;
    /**
     * True only after the current avatarPath has been uploaded. A retry after an edit failure then
     * reuses the stored URL instead of uploading the same file again. Choosing a new image resets
     * it.
     */
    private boolean isUploadSuccess = false;

    /**
     * These request codes are separate from the activity-result codes above, and
     * onRequestPermissionsResult uses them to tell which deferred action to resume.
     */
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    /**
     * Stays null when external storage was not mounted in onCreate, and takePicture refuses to
     * start in that case.
     */
    private File tempDir;//创建用来保存照片的文件夹

    // 缩略图保存路径
    public final String HEADER_THUMB_PATH = Environment.getExternalStorageDirectory() + "/xyb/thumb/";
    private final String DIR_NAME = "xyb/temp";

    /**
     * avatarPath is the local file of the chosen avatar. For the gallery it is read from the pick
     * result; for the camera it is taken from cameraPath once the capture returns RESULT_OK.
     */
    private String fileName, avatarPath;
    /**
     * Set before the capture intent is launched, because the capture result is read from this
     * field rather than from the returned Intent.
     */
    private String cameraPath;

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        skip = findViewById(R.id.userinfo_skip);
        submit = findViewById(R.id.userinfo_submit);
        avatar = findViewById(R.id.userinfo_avatar);
        name = findViewById(R.id.userinfo_name);
        skip.setOnClickListener(this);
        submit.setOnClickListener(this);
        avatar.setOnClickListener(this);
    }

    /**
     * The result comes back to onActivityResult under IMAGE_REQUEST_CODE, carrying a content Uri
     * for the chosen image.
     */
    private void choosePhoto() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);
        startActivityForResult(i, IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the DATA column is requested, which holds the image's file path on disk.
        String[] proj = {MediaStore.Images.Media.DATA};
        // Canceled results, and any request code not handled below, change nothing. super still
        // receives every result at the end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    if (data == null) {
                        showToast("图片处理失败");
                        return;
                    }
                    // Resolves the picker's content Uri into a managed cursor, tied to this
                    // activity's lifecycle, so the file path can be read from the DATA column.
                    Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    avatarPath = cursor.getString(column_index);
                    getImageToView(avatarPath);
                    break;
                // The camera writes to the file named in takePicture, and cameraPath points at
                // it, so avatarPath is taken from it and the preview loaded.
                case CAMERA_REQUEST_CODE:
                    // Storage is checked again on return, since the photo file written by the
                    // camera lives on external storage.
                    if (AppUtils.hasSdcard()) {
                        avatarPath = cameraPath;
                        getImageToView(avatarPath);
                    } else {
                        showToast("未找到存储卡，无法存储照片！");
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the preview, falling back to the default drawable if loading fails. It also clears
     * isUploadSuccess so that the next submit uploads this new file.
     */
    private void getImageToView(String imagePath) {
        ImageUtil.loadAvatar(this, imagePath, avatar, R.drawable.avatar_boys_default);
        isUploadSuccess = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userinfo_skip:
                // Skip leaves without saving anything entered on this screen.
                startMainActivity();
                break;
            case R.id.userinfo_submit:
                uploadAvatar();
                break;
            case R.id.userinfo_avatar:
                showAvatarActionSheet();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_info);
        // The presenter must exist before the userInfoRequest call on the next lines uses the
        // presenter field.
        createPresenter(new UserInfoPresenter(this));
        HttpUtil.ossInfoRequest();
        // The answer arrives in onUserInfoSuccess or onUserInfoFailure. Until it does,
        // userInfoEntity is null, and the submit path creates a fresh one instead.
        presenter.userInfoRequest();
        // The temp folder is only created when storage is mounted; otherwise tempDir stays null.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            tempDir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
            if (!tempDir.exists()) {//如果该目录不存在，创建该目录
                tempDir.mkdirs();
            }
        }
    }

    @Override
    public void onEditFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onEditSuccess() {
        // Other components subscribed on EventBus receive LoginSuccessEntity(true) before this
        // screen hands over to the main activity.
        showToast(getString(R.string.edit_success));
        EventBus.getDefault().post(new LoginSuccessEntity(true));
        startMainActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both arrays are empty when the permission dialog is interrupted, and in that case
        // neither action is resumed.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                // Only the first entry is checked, matching the single-permission requests made
                // from the action sheet. A denial does nothing and shows no message.
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhoto();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserInfoFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onUserInfoSuccess(UserInfoEntity entity) {
        userInfoEntity = entity;
    }

    /**
     * Returns true when a runtime request was issued, and the caller then waits for
     * onRequestPermissionsResult. Returns false below API 23 or when the permission is already
     * granted, so the caller acts at once.
     */
    private boolean requestPermission(String permission, int requestCode) {
        boolean result = false;
        // API 23 is where runtime permissions start. Below it, or when already granted, the method
        // returns false and the caller proceeds at once.
        if (Build.VERSION.SDK_INT >= 23 && getPackageManager().checkPermission(permission, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            result = true;
        }
        return result;
    }

    private boolean requestPermission(String permission, String permission2, int requestCode) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23 && getPackageManager().checkPermission(permission, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission, permission2}, requestCode);
            result = true;
        }
        return result;
    }

    private void showAvatarActionSheet() {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The index follows the order given to setOtherButtonTitles: 0 is the camera entry
                // and 1 is the gallery entry.
                switch (index) {
                    case 0:
                        // When a request was issued, takePicture runs later from
                        // onRequestPermissionsResult, and only if the permission was granted.
                        if (!requestPermission(Manifest.permission.CAMERA, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePicture();
                        }
                        break;
                    case 1:
                        if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PHOTO_PERMISSION_REQUEST_CODE)) {
                            choosePhoto();
                        }
                        break;
                }
            }

            // Cancel or a tap outside the sheet only dismisses it, with no further action.
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }
        };
        ActionSheet menuView = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    private void takePicture() {
        if (tempDir == null) {
            showToast("外部存储不存在");
            return;
        }
        // The mount state is re-checked at capture time, because tempDir only proves storage was
        // present in onCreate.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // The name is "temp_" plus the 14-digit yyyyMMddHHmmss timestamp, then ".jpg".
                String time = AppUtils.formatTime("yyyyMMddHHmmss", System.currentTimeMillis());
                File file = new File(tempDir, "temp_" + time + ".jpg");
                cameraPath = file.getPath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                showToast("无法打开相机");
            }
        } else {
            showToast("没有该媒体");
            return;
        }
    }

    private void uploadAvatar() {
        // With no chosen image, or one already uploaded, only the nickname is submitted. Any
        // avatar URL already in userInfoEntity is sent along unchanged.
        if (TextUtils.isEmpty(avatarPath) || isUploadSuccess) {
            submitEdit();
            return;
        }
        showLoadingDialog();
        // Takes the text after the last dot. For example, ".../temp_20240101120000.jpg" splits on
        // the escaped "." and yields "jpg". A path with no dot yields the whole path.
        String suffix = avatarPath.split("\\.")[avatarPath.split("\\.").length - 1];
        new UploadManager().uploadFile(avatarPath, suffix, new UploadManager.UploadCallBack() {
            @Override
            public void onProgress(long nowSize, long totalSize) {
            }

            @Override
            public void onSuccess(String url) {
                // Set before submitEdit, so that if the edit request fails, pressing submit again
                // skips the upload.
                isUploadSuccess = true;
                dismissLoadingDialog();
                // The user info request may not have answered yet, or may have failed.
                if (userInfoEntity == null) {
                    userInfoEntity = new UserInfoEntity();
                }
                userInfoEntity.setAvatar(url);
                submitEdit();
            }

            @Override
            public void onFailure() {
                // isUploadSuccess stays false, so the next submit retries the upload.
                dismissLoadingDialog();
                dismissLoadingDialog();
                showToast("头像上传失败，请重新提交。");
            }
        });
    }

    private void submitEdit() {
        if (userInfoEntity == null) {
            userInfoEntity = new UserInfoEntity();
        }
        // The nickname is trimmed but not validated, so an empty field is sent as an empty string.
        userInfoEntity.setNickName(name.getText().toString().trim());
        presenter.editUserInfoRequest(userInfoEntity);
    }

    private void startMainActivity() {
        // Navigation happens only when getToken() returns true; otherwise both skip and edit
        // success leave the user on this screen.
        if (getToken()) {
            AppUtils.toMainActivity(this, 4);
        }
    }
}
