/*
 * Shows a success dialog after a listing is posted, then shares the listing through
 * SNSShareUtil.shareToWeiXin. The constructors store the data and the share type.
 * showAlertDialogTishi builds the dialog, and its share button dispatches on the stored type to
 * one of three builders that fill a ShareEntity. Type 1 is a shop transfer, 2 a second-hand item
 * and 3 a job posting. The recruitment constructor copies its fields into an
 * EquipmentTransferEntity, so all three builders take the same type.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.util.SNSShareUtil;

public class DialogToShare {
    private Activity activity;
    private Context mcotext;
    /**
     * Drawable resource id shown as the dialog's background image.
     */
    private int img;
    private EquipmentTransferEntity entityData;
    private  int type;
    private RecruitEntity recruitEntity;
    /**
     *
     * @param type 1转让 2二手 3招聘
     * @param activity
     * @param mcotext
     * @param img 背景图片
     */
    public DialogToShare(int type, Activity activity ,Context mcotext, int img, EquipmentTransferEntity entityData){
        this.activity = activity;
        this.mcotext = mcotext;
        this.img = img;
        this.entityData = entityData;
        // Stored type decides which share builder runs on click; the type passed to
        // showAlertDialogTishi only picks the button image.
        this.type =type;
    }
    public DialogToShare(int type, Activity activity ,Context mcotext, int img, RecruitEntity recruitEntity){
        this.activity = activity;
        this.mcotext = mcotext;
        this.img = img;
        this.recruitEntity = recruitEntity;
        this.type =type;
        // The recruit share reads these fields from entityData, so they are copied over.
        this.entityData = new EquipmentTransferEntity();
        // Only job name, salary, province, city, county and share URL are copied; the recruitment
        // builder reads nothing else.
        this.entityData.setJobName(recruitEntity.getJobName());
        this.entityData.setSalary(recruitEntity.getSalary());
        this.entityData.setProvince(recruitEntity.getProvince());
        this.entityData.setCity(recruitEntity.getCity());
        this.entityData.setCounty(recruitEntity.getCounty());
        this.entityData.setShareUrl(recruitEntity.getShareUrl());
    }
    private void toShare(Activity activity, EquipmentTransferEntity entityData) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setUrl(entityData.getShareUrl());
        shareEntity.setTitle(entityData.getTitle());
        shareEntity.setContent("我在洗衣宝发现了一个不错的店铺转让，快来看看吧");

        if (!TextUtils.isEmpty(entityData.getPics())) {
            // Uses the first entry of a comma-separated list, e.g. "a.jpg,b.jpg" gives "a.jpg"; a
            // value with no comma is used whole.
            shareEntity.setImageUrl(entityData.getPics().split(",")[0]);
        } else {
            // With no pictures, the app logo is used as the share image.
            shareEntity.setImg_default(R.drawable.logo);
        }


        SNSShareUtil.getInstance(activity).shareToWeiXin(shareEntity, 0, 3);
    }

    private void toShare_idle(Activity activity, EquipmentTransferEntity entityData) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setUrl(entityData.getShareUrl());
        shareEntity.setTitle(entityData.getTitle());
        shareEntity.setContent("我在洗衣宝发现了一个不错的二手宝贝，快来看看吧");

        if (!TextUtils.isEmpty(entityData.getPics())) {
            shareEntity.setImageUrl(entityData.getPics().split(",")[0]);
        } else {
            shareEntity.setImg_default(R.drawable.logo);
        }

        SNSShareUtil.getInstance(activity).shareToWeiXin(shareEntity, 0, 3);
    }
    private void toShare_recuite(Activity activity, EquipmentTransferEntity entityData) {
        ShareEntity shareEntity = new ShareEntity();
        // Builds three lines of job, salary and address, e.g. salary 5000 gives "薪资：5000元/月"; the
        // address parts are joined with no separator.
        String details = "岗位："+entityData.getJobName()
                +"\n"+"薪资："+entityData.getSalary()+"元/月"
                +"\n"+"地址："+entityData.getProvince()+entityData.getCity()+entityData.getCounty();
        shareEntity.setUrl(entityData.getShareUrl());
        shareEntity.setTitle("人才招聘");
        shareEntity.setContent(details);
        // Job shares always use the logo as their image.
        shareEntity.setImg_default(R.drawable.logo);
        SNSShareUtil.getInstance(activity).shareToWeiXin(shareEntity, 0, 3);
    }
    /**
     * 数据更改成功提示框
     */
    public void  showAlertDialogTishi(int type){
        final AlertDialog dialog = new AlertDialog.Builder(mcotext).create();
        // Not cancelable, so back and outside taps do nothing; only the two image buttons close
        // it.
        dialog.setCancelable(false);
        dialog.setView(LayoutInflater.from(mcotext).inflate(R. layout.dialog_success,null ));
        dialog.show();
        // Runs after show, and the lookups below run after it, so they find views from this
        // layout.
        dialog.getWindow().setContentView(R.layout.dialog_success);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView shareButton = (ImageView)dialog.findViewById(R.id.bt_share);
        ImageView deleteButton = (ImageView)dialog.findViewById(R.id.img_delete);
        ImageView img = (ImageView)dialog.findViewById(R.id.img_bg);
        img.setImageResource(this.img);
        // 1 shows the continueto image on the button; any other value shows forwarding.
        if (type == 1){
            shareButton.setImageResource(R.drawable.continueto);
        }else {
            shareButton.setImageResource(R.drawable.forwarding);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, not the method's parameter; a stored type outside 1 to 3 shares
                // nothing and only dismisses.
                if (DialogToShare.this.type ==1){
                    toShare(activity,entityData);
                }else if (DialogToShare.this.type ==2){
                    toShare_idle(activity,entityData);
                }else if (DialogToShare.this.type ==3){
                    toShare_recuite(activity,entityData);
                }
                dialog.dismiss();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
