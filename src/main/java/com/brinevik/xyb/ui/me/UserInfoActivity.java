/*
 * Lets the user edit a profile. onCreate asks the presenter for the current profile, and
 * onUserInfoSuccess fills the form and keeps the profile in userInfoEntity, the one object every
 * later edit writes to. Gender and work period are picked from action sheets, and skill tags are
 * toggled in the grid. The address is applied from three EventBus events, and a new avatar comes
 * from the gallery or the camera after runtime permission checks. Pressing complete uploads any
 * new avatar through UploadManager first; submitEdit then copies the text fields and birthday into
 * the entity and hands it to the presenter, whose callbacks report the outcome.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AreaEntity;
import com.brinevik.xyb.entity.SkillTagEntity;
import com.brinevik.xyb.entity.UserInfoEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.SkillTagAdapter;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.ui.me.contract.UserInfoContract;
import com.brinevik.xyb.ui.me.presenter.UserInfoPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.RoundImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑资料
 */
public class UserInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View {

    public static final String HEADER_PATH = Environment
            .getExternalStorageDirectory() + "/xyb/photo/";
    private RoundImageView avatarImg;
    private EditText userNameEdit;
    private EditText signatureEdit;
    private EditText introduceEdit;
    private TextView genderText;
    private TextView addressText;
    private TextView workTimeText;
    private CustomerGridView skillGridView;
    private SkillTagAdapter skillTagAdapter;

    /**
     * Request codes tie each startActivityForResult and requestPermissions call to its branch in
     * onActivityResult and onRequestPermissionsResult.
     */
    public final int IMAGE_REQUEST_CODE = 100;
    public final int CAMERA_REQUEST_CODE = 101;
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    public final String HEADER_THUMB_PATH = Environment
            .getExternalStorageDirectory() + "/xyb/thumb/";

    /**
     * Local file of the newly chosen avatar. It is null until a photo is picked or a capture
     * completes, and uploadAvatar skips the upload while it is empty.
     */
    private String avatarPath;
    /**
     * Path of the file the camera is told to write to; takePicture sets it before launching the
     * camera, and onActivityResult copies it into avatarPath on success.
     */
    private String capturePath;
    private UserInfoEntity userInfoEntity;
    /**
     * True once the current avatarPath has been uploaded, so pressing submit again after a failed
     * edit request does not upload the same file twice; getImageToView clears it whenever a new
     * image is chosen.
     */
    private boolean isUploadSuccess = false;

    /**
     * Last province and city received from the address events; the area handler reads both to
     * build the address text.
     */
    private CityBean cityEntity;
    private ProvinceBean provinceEntity;
    private AreaEntity areaEntity;
    private final String DIR_NAME = "xyb/temp";
    /**
     * Folder for camera captures; it stays null when external storage was not mounted in onCreate,
     * and takePicture checks for that.
     */
    private File tempDir;

    private LinearLayout brithday_layout; // 设置生日布局
    private TextView brithday_text; // 显示生日日期
    private String birthday = ""; // 用来判断生日是否设置过

    /**
     * 技能标签的点击事件，切换选中状态
     */
    private AdapterView.OnItemClickListener skillItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Flips the tag's checked flag on the adapter item and redraws the grid so the new
            // state shows at once.
            SkillTagEntity entity = skillTagAdapter.getItem(position);
            entity.setChecked(!entity.isChecked());
            skillTagAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera returns a result other than RESULT_OK, which leaves the
        // current avatar untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_REQUEST_CODE) {
                String[] proj = {MediaStore.Images.Media.DATA};

                if (data == null) {
                    showToast("图片处理失败");
                    return;
                }

                // 获得图片路径
                Cursor cursor = this.managedQuery(data.getData(), proj, null, null, null);
                // The gallery returns a content URI, so the DATA column is queried to turn it into
                // a file path UploadManager can read; the first row is taken as the picked image.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                avatarPath = cursor.getString(columnIndex);
                getImageToView(avatarPath);
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                // The camera writes straight to capturePath, which takePicture sets through
                // EXTRA_OUTPUT, so the result intent is not read here.
                if (AppUtils.hasSdcard()) {
                    avatarPath = capturePath;
                    getImageToView(avatarPath);
                } else {
                    showToast("未找到存储卡，无法存储照片！");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout://
                // 选择头像
                showAvatarActionSheet();
                break;

            case R.id.gender_layout://
                // 设置性别
                showGenderActionSheet();
                break;

            case R.id.work_time_layout://
                // 选择工作年限
                showWorkTime();
                break;

            case R.id.address_layout://
                // 选择地址
                chooseAddress();
                break;


            case R.id.brithday_layout: // 生日布局
                // The birthday can be set only once, so a confirm dialog comes before the date
                // picker; cancel does nothing.
                mDialog.showIsSure("‘生日’只能设置一次，不可更改，确定要去设置吗？", true, new MyDialog.Dialogvalue() {
                    @Override
                    public void ensure(Object objects) {
                        setBrithday();
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;

            case R.id.complete_btn:
                // 提交编辑
                uploadAvatar();
                break;

        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        avatarImg = (RoundImageView) findViewById(R.id.avatar_img);
        userNameEdit = (EditText) findViewById(R.id.user_name_edit);
        signatureEdit = (EditText) findViewById(R.id.signature_edit);
        introduceEdit = (EditText) findViewById(R.id.introduce_edit);
        genderText = (TextView) findViewById(R.id.gender_text);
        addressText = (TextView) findViewById(R.id.address_text);
        workTimeText = (TextView) findViewById(R.id.work_time_text);
        brithday_text = (TextView)findViewById(R.id.brithday_text); // 生日时间的显示
        brithday_layout = (LinearLayout)findViewById(R.id.brithday_layout); // 设置生日
        skillGridView = (CustomerGridView) findViewById(R.id.skill_grid_view);
        skillGridView.setOnItemClickListener(skillItemClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // The presenter has to exist before userInfoRequest below, and EventBus is registered here
        // so the address events can reach this screen; onDestroy unregisters it.
        createPresenter(new UserInfoPresenter(this));
        EventBus.getDefault().register(this);
        HttpUtil.ossInfoRequest();
        presenter.userInfoRequest();
        // tempDir is created only when external storage is mounted; otherwise it stays null and
        // the camera option reports missing storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempDir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEditFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onEditSuccess() {
        showToast("编辑用户资料成功");
        // Returns to the main screen and closes this editor so it does not stay on the back stack.
        AppUtils.toMainActivity(this, 4);
        finish();
    }
    //处理权限申请的回调。

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 申请被取消时结果数组为空
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // Each code runs its action only if the first permission in the request is the one it
        // needs and that permission was granted; a denial or any other outcome does nothing.
        switch (requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted

                    choosePhoto();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (permissions[0].equals(Manifest.permission.CAMERA)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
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

        // A null profile leaves the form empty and userInfoEntity null, so later edits take the
        // branch that calls userInfoRequest again.
        if (entity == null) {
            return;
        }
        userInfoEntity = entity;

        if (!TextUtils.isEmpty(userInfoEntity.getAvatar())) {
            ImageUtil.loadAvatar(this, userInfoEntity.getAvatar(),
                    65, avatarImg, R.drawable.avatar_boys_default);
        }

        userNameEdit.setText(entity.getNickName());
        signatureEdit.setText(entity.getSignature());
        introduceEdit.setText(entity.getIntro());
        // Gender 0 leaves the hint in place; 1 shows male and any other non-zero value shows
        // female.
        if (entity.getGender() != 0) {
            genderText.setText(entity.getGender() == 1 ? "男" : "女");
        }
        addressText.setText(entity.getProvinceName() + " "
                + entity.getCityName() + " " + entity.getAreaName());
        workTimeText.setText(entity.getWorkPeriod());

        // A stored birthday that is neither empty nor "0000-00-00" locks the birthday row so it
        // cannot be picked again.
        if (!TextUtils.isEmpty(entity.getBirthday()) && !"0000-00-00".equals(entity.getBirthday())) { // 生日去掉为空的情况
            brithday_text.setText(entity.getBirthday()); // 显示生日时间
            brithday_text.setTextColor(getResources().getColor(R.color.edit_hint));
            brithday_layout.setEnabled(false); // 设置为不可点击
            brithday_layout.setFocusable(false); // 设置为获取不到焦点
            birthday = ""; // 生日已设置过，不再提交
        }

        // A new adapter is built on each load, so the grid shows the tag states from this
        // response.
        setSkillTagAdapter(entity.getSkillTags());
    }

    /**
     * The three handlers share a name and are told apart by event type, and EventBus calls them on
     * the main thread. An empty id becomes 0; any other id is parsed as a long.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(ProvinceBean entity) {
        provinceEntity = entity;
        userInfoEntity.setProvinceId(TextUtils.isEmpty(entity.getProvinceId())
                ? 0 : Long.parseLong(entity.getProvinceId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(CityBean entity) {
        cityEntity = entity;
        userInfoEntity.setCityId(TextUtils.isEmpty(entity.getCityId())
                ? 0 : Long.parseLong(entity.getCityId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProvinceEntity(MeAreaEntity entity) {
        // Builds the address label from the province and city saved by the two handlers above, so
        // those events must arrive before this one.
        userInfoEntity.setAreaId(TextUtils.isEmpty(entity.getAreaId())
                ? 0 : Long.parseLong(entity.getAreaId()));
        addressText.setText(provinceEntity.getProvince()
                + " " + cityEntity.getCity() + " " + entity.getArea());
    }

    /**
     * 选择照片
     */
    private void choosePhoto() {
        // ACTION_PICK with an image type opens a gallery chooser, and the IMAGE_REQUEST_CODE
        // branch of onActivityResult reads its result.
        Intent intent = new Intent();
        intent.setType("image/*"); //选择图片
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 显示选中的头像图片
     *
     * @param uri 图片路径
     */
    private void getImageToView(String uri) {
        ImageUtil.loadAvatar(this, uri, avatarImg,
                R.drawable.avatar_boys_default);
        isUploadSuccess = false; // 重置上传图片状态
    }

    /**
     * Returns true when a permission dialog was started, so the caller must wait for
     * onRequestPermissionsResult. It returns false below Android M, or when permission1 is already
     * granted, and the caller then acts at once. The check looks at permission1 alone, while both
     * names go into the request.
     */
    private boolean requestPermission(String permission1, String permission2, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager pm = getPackageManager();
            if (pm.checkPermission(permission1, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission1, permission2}, requestCode);
                return true;
            }
        }
        return false;
    }

    private void showAvatarActionSheet() {
        ActionSheet.ActionSheetListener l = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 is the camera, which needs CAMERA first; index 1 is the gallery, which
                // needs WRITE_EXTERNAL_STORAGE first, matching the checks in
                // onRequestPermissionsResult.
                if (index == 0) {
                    // 拍照
                    if (!requestPermission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , CAMERA_PERMISSION_REQUEST_CODE)) {
                        takePicture();
                    }

                } else if (index == 1) {
                    if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, PHOTO_PERMISSION_REQUEST_CODE)) {
                        choosePhoto();
                    }
                }
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(l).show();
    }

    private void showGenderActionSheet() {
        ActionSheet.ActionSheetListener l = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Without a loaded profile there is no object to store the choice in, so the
                // profile is requested again instead.
                if (userInfoEntity == null) {
                    showToast("获取用户信息失败");
                    presenter.userInfoRequest();
                    return;
                }

                // Button 0 stores gender 1 and button 1 stores gender 2, the same codes
                // onUserInfoSuccess reads.
                if (index == 0) {
                    genderText.setText("男");
                    userInfoEntity.setGender(1);
                } else if (index == 1) {
                    genderText.setText("女");
                    userInfoEntity.setGender(2);
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("男", "女")
                .setCancelableOnTouchOutside(true)
                .setListener(l).show();
    }

    private void showWorkTime() {
        final String[] times = new String[]{"1年", "2年", "3年", "4年", "5年", "5年以上"};
        ActionSheet.ActionSheetListener l = new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (userInfoEntity == null) {
                    showToast("获取用户信息失败");
                    presenter.userInfoRequest();
                    return;
                }
                // The index follows the button order, so index 5 stores "5年以上"; the label itself
                // is what gets saved as the work period.
                workTimeText.setText(times[index]);
                userInfoEntity.setWorkPeriod(times[index]);
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(times[0], times[1], times[2], times[3], times[4], times[5])
                .setCancelableOnTouchOutside(true)
                .setListener(l).show();
    }

    private void chooseAddress() {
        // Sets the stored get_city_success flag to 0 before opening the address screen with type
        // 0; the chosen address comes back through the EventBus handlers, not as an activity
        // result.
        SharedPreferenceUtils.putInt("get_city_success", 0, this);
        Intent intent = new Intent(this, ChooseAddressActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    private void setSkillTagAdapter(List<SkillTagEntity> list) {
        skillTagAdapter = new SkillTagAdapter(this);
        skillTagAdapter.setDataList(list);
        skillGridView.setAdapter(skillTagAdapter);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // With no new image, with this image already uploaded, or with no profile loaded yet,
        // submitEdit runs directly.
        if (TextUtils.isEmpty(avatarPath) || isUploadSuccess || userInfoEntity == null) {
            submitEdit();
            return;
        }
        showLoadingDialog();
        // The file type is the text after the last dot; for "/sdcard/a.b/photo.png" the split
        // gives three parts and "png" is used.
        String[] array = avatarPath.split("\\.");
        String type = array[array.length - 1];
        UploadManager uploadManager = new UploadManager();
        uploadManager.uploadFile(avatarPath, type, new UploadManager.UploadCallBack() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                dismissLoadingDialog();
                showToast("头像上传失败，请重新提交。");
            }

            @Override
            public void onSuccess(String url) {
                // The returned URL replaces the avatar on the entity before submitEdit sends it,
                // and the flag stops a later resubmit from uploading the same file again.
                isUploadSuccess = true;
                dismissLoadingDialog();
                userInfoEntity.setAvatar(url);
                submitEdit();
            }
        });
    }

    private void submitEdit() {
        if (userInfoEntity == null) {
            showToast("获取用户信息失败");
            presenter.userInfoRequest();
            return;
        }
        // Text fields are trimmed and copied into the entity only at submit time, so typing alone
        // never changes it.
        userInfoEntity.setNickName(userNameEdit.getText().toString().trim());
        userInfoEntity.setSignature(signatureEdit.getText().toString().trim());
        userInfoEntity.setIntro(introduceEdit.getText().toString().trim());
        userInfoEntity.setBirthday(birthday); // 上传生日时间设置
        // The presenter reports back through onEditSuccess or onEditFailure.
        presenter.editUserInfoRequest(userInfoEntity);
    }

    private void takePicture() {
        if (tempDir == null) {
            showToast("外部存储不存在");
            return;
        }
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // 用当前时间给取得的图片命名
                String timeStamp = AppUtils
                        .formatTime("yyyyMMddHHmmss", System.currentTimeMillis());
                // Each capture gets a new name from a stamp with one-second resolution, so an
                // earlier capture is overwritten only if two are taken within the same second.
                File file = new File(tempDir, "temp_" + timeStamp + ".jpg");
                // capturePath is set before launch because the result intent is not read for the
                // image location.
                capturePath = file.getPath();
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                Uri u = Uri.fromFile(file);
                // 这样就将文件的存储方式和uri指定到了Camera应用中
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                showToast("未找到相机应用");
            }
        } else {
            showToast("没有该媒体");
        }
    }


    /**
     * 选择生日
     */
    private void setBrithday() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is shown and also kept in birthday, formatted as yyyy-MM-dd by
                // getTime, for the next submitEdit.
                brithday_text.setText(getTime(date));
                birthday = getTime(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); // 格式化时间
        return format.format(date);
    }

}
