/*
 * Collects photos, copy text and an optional note and posts them as a new material. The base class
 * supplies the layout and photo picker through getLayoutId and getPostPhotoLayoutId. Tapping the
 * title bar's right text sends photoChooseList to the presenter for upload, and onUpSuccess passes
 * the uploaded result with the two text fields to upData. upData checks the inputs and posts them
 * to "material/upload"; every failure path goes through onFailure, which shows the message and
 * closes the loading dialog.
 */
package com.brinevik.xyb.ui.find.material;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseUpImageActivity;
import com.brinevik.xyb.ui.find.bean.MaterialistDataList;
import com.brinevik.xyb.ui.find.material.contract.UpMaterialContract;
import com.brinevik.xyb.ui.find.material.presenter.UpMaterialPresenter;
import com.brinevik.xyb.util.utils.HttpUtil;

public class UpMaterialActivity extends BaseUpImageActivity<UpMaterialPresenter> implements UpMaterialContract.View {


    private EditText copy;
    private EditText instructions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_up_material;
    }

    @Override
    public int getPostPhotoLayoutId() {
        return R.id.up_material_postphotolayout;
    }

    @Override
    public void bindEvent() {
        titleBar.getRightText().setOnClickListener(this);
    }

    @Override
    public void initView() {
        copy = findViewById(R.id.up_material_copy);
        instructions = findViewById(R.id.up_material_instructions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                // The text fields are not checked here; they are read only after the images finish
                // uploading.
                presenter.upImageView(photoChooseList, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter(new UpMaterialPresenter(this));
        // Requested once as the screen opens, before any upload can be tapped.
        HttpUtil.ossInfoRequest();
    }

    /**
     * 网络失败
     *
     * @param message
     */
    @Override
    public void onFailure(String message) {
        showToast(message);
        mDialog.dismissLoadingDialog();
    }

    @Override
    public void saveSuccess(MaterialistDataList materialistDataList) {

    }

    @Override
    protected void onUpFailure(String message) {
        onFailure(message);
    }

    @Override
    protected void onUpSuccess(String result) {
        upData(result, copy.getText().toString(), instructions.getText().toString());
    }

    /**
     * 上传数据
     *
     * @param pic
     * @param context
     */
    private void upData(String pic, String context, String message) {
        // An empty upload result means no image went up, so nothing is posted.
        if (TextUtils.isEmpty(pic)) {
            onFailure("请最少上传一张图片");
            return;
        }

        if (TextUtils.isEmpty(context)) {
            onFailure("请添加文案");
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("pics", pic);
        param.addProperty("provideArticle", context);
        // The note is sent only when filled in; an empty field leaves the key out of the body.
        if (!TextUtils.isEmpty(message)) {
            param.addProperty("message", message);
        }


        NewHttpRequestManager.getInstance().sendRequest("material/upload", param, Integer.class,
                new HttpResponseCallBack<Integer>() {
                    @Override
                    public void onRequestSuccess(Integer integer) {
                        // The server answers with an Integer and any non-zero value counts as
                        // success; zero is reported as a failure and the form stays open for
                        // another try.
                        if (integer != 0) {
                            showToast("素材上传成功,请耐心等待审核");
                            finish();
                        } else {
                            onFailure("上传失败请重试");
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {

                        onFailure(errorCode);
                    }
                });
    }

}
