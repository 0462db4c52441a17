/*
 * Builds an invite poster and shares or saves it. onCreate sends a request with an empty body to
 * "user/invite/create". On success, the callback fills the title, the HTML content, the rule text
 * and a QR code that encodes the invite advert's jumpTo. Every click in onClick first captures the
 * scroll view as a bitmap for a ShareEntity. The QQ and save actions check WRITE_EXTERNAL_STORAGE,
 * writing the capture to a file or to the gallery only when it is granted. The three capture
 * helpers draw scrollView into a bitmap as wide as scrollView and as tall as lay_line. getitmap
 * returns it, getLocationImgPath saves it to a file and returns the path, and getViewGroupBitmap
 * saves it to the gallery.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.InvaiteEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.util.ZXingUtils;

/**
 * 类名称：InviteFriendActivity <br>
 * 类描述：邀请好友 <br>
 */

public class InviteFriendActivity extends BaseActivity {
    private TextView contentText;
    private TextView txt_title;
    private TextView txt_cancel ;
    private ScrollView scrollView ;
    private RelativeLayout lay_line;
    private ImageView img_qr_code;
    private TextView txt_money;
    private TextView txt_inviteDetail;
    private TextView txt_dec;

    /**
     * Latest response from the invite request. It stays null until a request succeeds.
     */
    private InvaiteEntity inviteFriendEntity;

    /**
     * Request code used by every storage-permission prompt here. The result is only forwarded to
     * super in onRequestPermissionsResult.
     */
    private int REQUEST_WRITE = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        request();
    }

    @Override
    public void bindEvent() {
    }

    private void request() {
        // Each callback path that reports an outcome, success or failure, dismisses this dialog.
        showLoadingDialog();
        JsonObject jsonObject= new JsonObject();
        NewHttpRequestManager.getInstance().sendRequest("user/invite/create", jsonObject, InvaiteEntity.class,
                new HttpResponseCallBack<InvaiteEntity>() {
            @Override
            public void onRequestSuccess(InvaiteEntity serviceResponseEntity) {
                dismissLoadingDialog();
                inviteFriendEntity = serviceResponseEntity;
                // A null response leaves every view unchanged.
                if (inviteFriendEntity != null) {
                    txt_title.setText(inviteFriendEntity.getUserRule());
                    // The content arrives as HTML and is rendered into styled text with
                    // Html.fromHtml.
                    contentText.setText(Html.fromHtml(serviceResponseEntity.getContent()));
                    txt_money.setText(inviteFriendEntity.getInviteRule());
                    // The QR image is 70dp square, converted to pixels. At a density of 3, that
                    // makes a 210×210 pixel bitmap.
                    Bitmap bitmap = ZXingUtils.createQRImage(inviteFriendEntity.getInviteAdv().getJumpTo(),
                            AppUtils.dip2px(InviteFriendActivity.this,70),
                            AppUtils.dip2px(InviteFriendActivity.this,70));
                    img_qr_code.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onRequestFailed(String message, String code) {
                dismissLoadingDialog();
                showToast(message);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void initView() {
        contentText = (TextView) findViewById(R.id.content_text);
        txt_inviteDetail = (TextView) findViewById(R.id.txt_detail);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        lay_line = (RelativeLayout) findViewById(R.id.lay_line);
        img_qr_code = (ImageView) findViewById(R.id.img);
        txt_money = (TextView) findViewById(R.id.txt_money);
        txt_dec = (TextView) findViewById(R.id.txt_dec);
    }




    @Override
    public void onClick(View v) {
        // The capture is taken on every click before the switch, including cancel and detail, so
        // it holds the views as they are drawn at that moment.
        ShareEntity entity = new ShareEntity();
        entity.setBitmap(getitmap());
        switch (v.getId()){
            case R.id.pyq_qq:
                // Without the permission, the code either explains why it is needed or asks for it
                // directly. Only a granted permission lets the capture be written to a file.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // 弹出提示框，询问用户是否允许该权限，false表示用户选择了不再询问
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        showAlert();
                    } else {

                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }

                }else {
                    // Writes the capture to a file and passes its path to the share as a local
                    // image.
                    entity.setLocation_imageUrl(getLocationImgPath());
                }
                // The QQ share runs in both branches. Without the permission, the entity carries
                // only the in-memory bitmap.
                SNSShareUtil.getInstance(this).shareToQQ(this,entity,false);

                break;
            case R.id.pyq_save:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // 弹出提示框，询问用户是否允许该权限，false表示用户选择了不再询问
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        showAlert();
                    } else {

                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }

                }else {
                    // Saves the capture to the gallery. The returned path is not used here.
                    getViewGroupBitmap();
                }
                break;
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.friend_text:
                // The two WeChat buttons differ only in the second argument, 0 here and 1 below.
                SNSShareUtil.getInstance(this).shareToWeiXin(entity,0,0);
                break;
            case R.id.pyq_text:
                SNSShareUtil.getInstance(this).shareToWeiXin(entity,1,0);

                break;
            case R.id.txt_detail:
                startActivity(new Intent(this,InviteFriendDetailActivity.class));
                break;
        }
    }

    /**
     * Explains why storage access is needed. Confirming asks for the permission with the same
     * request code, and cancelling does nothing.
     */
    private void showAlert() {   //提示用户为什么需要这个权限
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("权限说明")
                .setMessage("我们需要这个权限给你提供存储服务")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(InviteFriendActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create();
        alertDialog.show();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 保存截屏并返回路径
     */
    public String getLocationImgPath(){
        //创建同样大小的bitmap
        int height = 0;
        // The captured area uses the scroll view's width and lay_line's height. For example, a
        // width of 1080 and a height of 1800 give an ARGB_8888 bitmap of 1080×1800×4 = 7,776,000
        // bytes. Called before layout, a zero size makes createBitmap throw.
        height = lay_line.getHeight();

        Bitmap viewBmp=Bitmap.createBitmap(scrollView.getWidth(),height,Bitmap.Config.ARGB_8888);
        //把scrollView的内容绘制到bitmap上
        Canvas canvas = new Canvas(viewBmp);
        scrollView.draw(canvas);
        // Saves the capture through FileUtil.saveBitmap and returns the path it reports.
        String path = FileUtil.saveBitmap(viewBmp);
        return path;
    }

    /**
     *  截屏保存到相册并返回路径
     */
    public String getViewGroupBitmap(){
        //创建同样大小的bitmap
        int height = 0;
        height = lay_line.getHeight();

        // Same capture size as getLocationImgPath, built from lay_line's height and the scroll
        // view's width.
        Bitmap viewBmp=Bitmap.createBitmap(scrollView.getWidth(),height,Bitmap.Config.ARGB_8888);
        //把scrollView的内容绘制到bitmap上
        Canvas canvas = new Canvas(viewBmp);
        scrollView.draw(canvas);
        // Saves into the device gallery through FileUtil.saveImageToGallery, using this activity
        // as the context.
        String path = FileUtil.saveImageToGallery(this,viewBmp);
        return path;
    }

    public Bitmap getitmap(){
        //创建同样大小的bitmap
        int height = 0;
        height = lay_line.getHeight();

        Bitmap viewBmp=Bitmap.createBitmap(scrollView.getWidth(),height,Bitmap.Config.ARGB_8888);
        //把scrollView的内容绘制到bitmap上
        Canvas canvas = new Canvas(viewBmp);
        scrollView.draw(canvas);
        // Returns the capture without saving it. onClick attaches it to the ShareEntity on every
        // click.
        return viewBmp;
    }

}
