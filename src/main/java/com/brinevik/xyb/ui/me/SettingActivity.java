/*
 * Settings screen that shows notification status, a masked phone number, cache size and version
 * state, and handles cache clearing, app updates, logout, phone change and the policy pages.
 * onCreate registers on EventBus, loads settings through the presenter, shows the stored phone,
 * measures two cache folders on a background thread and asks the server for the latest version.
 * Background threads report back through the handler with message 100 (size text) or 101
 * (cleared). onDestroy drops pending messages and unregisters from EventBus. The version reply is
 * kept in updateInfoEntity, and the update click later uses it to decide whether to open an app
 * market.
 */
package com.brinevik.xyb.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.brinevik.xyb.Protocoldialog.UserProtocolPrivacyPolicyLookDialog;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.UpdatePhoneActivity;
import com.brinevik.xyb.ui.me.contract.SettingContract;
import com.brinevik.xyb.ui.me.presenter.SettingPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *设置
 *
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View, View.OnClickListener {
    public static boolean isLodeApk = true;
    //消息推送
    private TextView messagePushImg,cacheSizeText;

    private ImageView message_push_img;//没有开启推送通知

    private TextView txt_open_notice;//没开启通知

    private RelativeLayout re_update;//版本更新
    private RelativeLayout clear_cache_layout, phone_layout;
    private TextView txt_update, phone_text;
   private Button logout_btn;
   private String phoneNum;

    /**
     * Null until onSettingInfoSuccess runs; onEditSuccess and the about click dereference it.
     */
    private SettingInfoEntity settingInfoEntity;
    //是否有新的版本的
    private UpdateInfoEntity updateInfoEntity = null;
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;


    /**
     * Folder named "picasso-cache" under the application cache dir; getCache measures it and
     * clearCache deletes it.
     */
    private File cacheFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        createPresenter(new SettingPresenter(this));
        EventBus.getDefault().register(this);
        // Must be assigned before getCache below, whose background thread reads it.
        cacheFile = new File(XYBApplication.getInstance().getCacheDir(), "picasso-cache");
        presenter.settingInfoRequest();
        setPhone(SharedPreferenceUtils.getString("phone", this));
        getCache();
        getLatest();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        // The status is checked on every resume, so returning from the system settings page
        // updates the label. The label text itself is later read by onClick as the on/off state.
        if (AppUtils.isNotificationEnabled()) {//通知已经开启
            messagePushImg.setText("已开启");
            txt_open_notice.setVisibility(View.GONE);
        } else {
            messagePushImg.setText("已关闭-去开启");
            txt_open_notice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        messagePushImg = (TextView) findViewById(R.id.msg_push_img);
        cacheSizeText = (TextView) findViewById(R.id.cache_size_text);
        message_push_img = (ImageView) findViewById(R.id.message_push_img);

        txt_open_notice = (TextView) findViewById(R.id.txt_open_notice);
        re_update = (RelativeLayout) findViewById(R.id.re_update);
        clear_cache_layout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
        txt_update = (TextView) findViewById(R.id.txt_update);
        logout_btn = (Button) findViewById(R.id.logout_btn);
        phone_text = (TextView) findViewById(R.id.phone_text);
        phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
    }

    @Override
    public void bindEvent() {
        re_update.setOnClickListener(this);
        messagePushImg.setOnClickListener(this);
        clear_cache_layout.setOnClickListener(this);
        logout_btn.setOnClickListener(this);
        phone_layout.setOnClickListener(this);
    }

    @Override
    public void onSettingInfoSuccess(SettingInfoEntity settingInfoEntity) {
        this.settingInfoEntity = settingInfoEntity;
        // The selected state of the push label mirrors the server's push flag.
        messagePushImg.setSelected(this.settingInfoEntity.isMsgPushFlag());
    }

    @Override
    public void onEditSuccess() {
        // After a successful edit the local flag is flipped instead of being reloaded from the
        // server.
        settingInfoEntity.setMsgPushFlag(!settingInfoEntity.isMsgPushFlag());
        messagePushImg.setSelected(this.settingInfoEntity.isMsgPushFlag());
    }

    @Override
    public void onClearCacheSuccess() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cache_layout:
                clearCache();
                break;
            case R.id.re_update:
                updateVision();
                break;
            case R.id.msg_push_img:
                // The exact closed-state label set in onResume is compared here, so the permission
                // dialog only opens while notifications are off.
                if ("已关闭-去开启".equals(messagePushImg.getText().toString().trim())) {
                    showAlertDialogTishi();
                }
                break;
            case R.id.logout_btn:
                //这里去掉别名
                JPushInterface.deleteAlias(XYBApplication.getInstance(), Integer.parseInt(String.valueOf(XYBApplication.getInstance().getUserId_2())));

                // Login and shop info are cleared before logout() is called.
                XYBApplication.getInstance().saveLoginInfo(null);
                XYBApplication.getInstance().setShopInfoEntity(null);
                logout();
                break;
            case R.id.about_layout:
                AppUtils.toWebViewActivity(this, getString(R.string.about_us), settingInfoEntity.getAboutUsUrl());
                break;
            case R.id.phone_layout://点击更改手机号

                startActivity(new Intent(this, UpdatePhoneActivity.class));

                break;

            case R.id.yingsi_layout:
            {
                UserProtocolPrivacyPolicyLookDialog userProtocolPrivacyPolicyLookDialog=new UserProtocolPrivacyPolicyLookDialog(this); //2  隐私政策
                userProtocolPrivacyPolicyLookDialog.setType(2);
                userProtocolPrivacyPolicyLookDialog.show();
            }

                break;


            case R.id.agreement_layout:
            {
                UserProtocolPrivacyPolicyLookDialog userProtocolPrivacyPolicyLookDialog=new UserProtocolPrivacyPolicyLookDialog(this); //1    用户协议
                userProtocolPrivacyPolicyLookDialog.setType(1);
                userProtocolPrivacyPolicyLookDialog.show();
            }

                break;
            default:
                break;
        }
    }

    /**
     * Keeps the first three and last four digits of an 11-character number, e.g. "13812345678"
     * becomes "138****5678". Any other length, or an empty value, leaves phoneNum unchanged (null
     * at first), and that value is still written to the view.
     */
    private void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)&&phone.length() == 11) {
            phoneNum = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        phone_text.setText(phoneNum);
    }

    /**
     * Receives every String posted on EventBus and treats it as the new phone number. It runs on
     * the main thread, stores the number, then re-masks it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(String phone) {
        showToast("修改成功");
        SharedPreferenceUtils.putString("phone", phone, this);
       setPhone(phone);
    }

    private void showAlertDialogTishi() {
        final AlertDialog alertTishi = new AlertDialog.Builder(this).create();
        // false 点击其他区域不消失
        alertTishi.setCancelable(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_tishi, null);
        alertTishi.setView(contentView);
        alertTishi.show();
        // The window content is replaced with the dialog layout after show(), and the two text
        // views are looked up from that layout. The action text opens the system app settings and
        // then dismisses the dialog.
        alertTishi.getWindow().setContentView(R.layout.dialog_tishi);
        alertTishi.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView complete_txt = (TextView) alertTishi.findViewById(R.id.complete_txt);
        TextView title = (TextView) alertTishi.findViewById(R.id.title);
        complete_txt.setText(R.string.toSeeting);
        title.setText(R.string.toSeeting_notice);
        complete_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSetting();
                alertTishi.dismiss();
            }
        });
    }


    /**
     * 跳转到系统设置权限页面
     */
    private void toSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On SDK 9 and up this opens the app-details settings page using a "package:" URI. Older
        // versions fall back to the settings app's installed-app details class with the package
        // name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * @param permissions 权限列表参数
     * @param code        请求码
     * @return true 需要去请求权限
     */
    public boolean requestPermission(String[] permissions, int code) {
        // Below SDK 23 this always returns false. Otherwise it requests the whole array as soon as
        // one permission is not granted and returns true. For example, with two permissions where
        // only the second is denied, both are requested and the result is true.
        if (Build.VERSION.SDK_INT >= 23) {
            PackageManager packageManager = this.getPackageManager();
            for (String permission : permissions) {
                if (packageManager.checkPermission(permission, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(permissions, code);
                    return true;
                }
            }
        }
        return false;
    }

    public void getLatest() {
        JsonObject json = new JsonObject();

        // Sends an empty JSON body. The reply, possibly null, replaces updateInfoEntity, and a
        // failure only shows a toast.
        HttpRequestManager.getInstance().sendRequest("xyb/xybVer/getLatest",
                json, UpdateInfoEntity.class,
                new HttpResponseCallBack<UpdateInfoEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(UpdateInfoEntity updateInfoEntity1) {
                        updateInfoEntity = updateInfoEntity1;
                        if (updateInfoEntity == null)
                            return;
                        //获取服务器上最新版本

                        if (updateInfoEntity != null && updateInfoEntity.getVersion_info() != null) {
                            // compareVersion returning 1 is treated as the server's Android
                            // version being newer. The label then shows the installed version
                            // followed by the newer one; any other result shows the installed
                            // version with a no-update note.
                            if (AppUtils.compareVersion(updateInfoEntity.getVersion_info().getCodeAndroid(), AppUtils.getAppVersion(SettingActivity.this)) == 1) {
                                txt_update.setText(AppUtils.getAppVersion(SettingActivity.this)+"(有新版本"+updateInfoEntity.getVersion_info().getCodeAndroid()+")");
                            } else {
                                txt_update.setText(AppUtils.getAppVersion(SettingActivity.this)+"(暂无最新版)");
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(String msg, String rtnCode) {
                        showToast(msg);
                    }
                });

    }

    private void updateVision() {
        // Null when the version request has not returned yet, has failed, or returned nothing.
        if (updateInfoEntity == null) {
            showToast("没有获取到版本信息");
            return;
        }
        //获取服务器上最新版本

        if (updateInfoEntity != null && updateInfoEntity.getVersion_info() != null) {
            if (AppUtils.compareVersion(updateInfoEntity.getVersion_info().getCodeAndroid(), AppUtils.getAppVersion(this)) == 1) {
                LodingApp();
            } else {
                showToast("已经是最新版本了！");
            }
        }

    }

    //跳转应用市场更新
    private void LodingApp() {
        // If the market app with this package is installed, its details page for this app opens
        // inside it. Otherwise the web page for the app opens in a browser.
        boolean isInstallQQMarket = isAvilible(this, "com.tencent.android.qqdownloader");
        //利用腾讯
        if (isInstallQQMarket) {
            launchAppDetail("com.brinevik.xyb", "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brinevik.xyb");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(webIntent);
        }

    }

    /**
     * Collects the package names of all installed apps and checks membership with a linear scan. A
     * null package list yields false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 启动到app详情界面
     *
     * @param appPkg    App的包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，某些应用商店可能会失败
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 100: 缓存大小已计算；101: 缓存已清除
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created at field initialisation on the main thread, so handleMessage
            // runs there and may update cacheSizeText. Unknown codes are ignored.
            switch (msg.what){
                case 100:
                    String size = (String) msg.obj;
                    cacheSizeText.setText(size);
                    break;
                case 101:
                    cacheSizeText.setText("0KB");
                    break;
            }
        }
    };

    //获取缓存
    private void getCache(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The shown size is the Picasso folder plus the image_manager_disk_cache folder,
                // added together before formatting.
                long size = getFolderSize(cacheFile);
                File ImageCacheFile = new File(getCacheDir()+"/image_manager_disk_cache");
                long size2= getFolderSize(ImageCacheFile);
                String folderSize = getFormatSize(size + size2);
                Message msg = new Message();
                msg.what = 100;
                msg.obj = folderSize;
                handler.sendMessage(msg);
            }
        }).start();
    }

    //清空缓存
    private void clearCache() {
        // clearCacheDiskSelf starts its own thread when called from the main thread, and a second
        // thread then deletes both folders. The two threads are not ordered. Message 101 sets
        // "0KB" without measuring again.
        clearCacheDiskSelf();
        new Thread(new Runnable() {
            @Override
            public void run() {//清除缓存
                SettingActivity.deleteDir(cacheFile);
                cleanCatchDisk();
                handler.sendEmptyMessage(101);
            }
        }).start();
    }

    private static boolean deleteDir(File dir) {
        // Children are deleted depth-first, and the first failure stops the walk and returns
        // false. The directory itself is deleted last, because delete only removes an empty
        // directory.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 删除指定文件夹下所有文件
     * path 文件夹完整绝对路径
     **/
    private boolean deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Walks the tree depth-first, deleting every file. A directory is deleted only if it is
        // empty after its children are processed, and individual delete results are ignored. It
        // returns true unless an exception is thrown.
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {//处理目录
                File files[] = file.listFiles();
                for (File file1 : files) {
                    deleteFolderFile(file1.getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {//如果是文件，删除
                    file.delete();
                } else {//目录
                    if (file.listFiles().length == 0) {//目录下没有文件或者目录，删除
                        file.delete();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清除缓存
     */

    public boolean cleanCatchDisk() {
        return deleteFolderFile(XYBApplication.getInstance().getCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * 获取文件夹大小 单位byte
     * @param file File实例
     * @return long 单位为byte
     */
    private long getFolderSize(File file){
        // Adds file lengths recursively. For a missing folder, listFiles returns null and the loop
        // throws; the exception is caught and the sum reached so far is returned (0 in that case).
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                // 如果下面还有文件
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                }
                else
                {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    /**
     * 格式化单位
     * @param size byte
     * @return
     */
    private String getFormatSize(double size) {
        // Under 1024 bytes the result is "0KB". Otherwise the value is divided by 1024 until it
        // falls below 1 and is shown to two decimals, rounding half up. For example, 1,572,864
        // bytes is 1536 KB, which is 1.5 MB, giving "1.50MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
    /**
     * 清除Glide的磁盘缓存
     *
     * @return true if clearing was started, false on error
     */
    public boolean clearCacheDiskSelf() {
        try {
            // 清除磁盘缓存必须在子线程中进行
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(XYBApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(XYBApplication.getInstance()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
