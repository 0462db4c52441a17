/*
 * Lets the user enter the courier company and tracking number for an after-sales order item, with
 * optional photos, while showing the merchant's address details fetched from the server. onCreate
 * reads the order extras and, when a brand id is present, loads the merchant address through
 * getDataInfo. Tapping confirm uploads the chosen photos first. Only when the upload succeeds does
 * onUpSuccess read the two text fields and pass them to upData. upData validates the fields and
 * routes the request by status to the exchange or the return endpoint.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseUpImageActivity;
import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.shopping.bean.BrandEntity;
import com.brinevik.xyb.ui.shopping.contract.CommentGoodsContract;
import com.brinevik.xyb.ui.shopping.presenter.CommentGoodsPresenter;
import com.brinevik.xyb.util.utils.HttpUtil;

import org.greenrobot.eventbus.EventBus;

public class InputLogisticsInfoActivity extends BaseUpImageActivity<CommentGoodsPresenter> implements CommentGoodsContract.View {

    private EditText ed_num, ed_companyName;
    private TextView txt_address, txt_name, txt_phone;
    /**
     * Both ids default to -1, and -1 is also the fallback value when the intent extra is missing,
     * so -1 means "not supplied".
     */
    private long goodsId = -1, brandId = -1L;
    private String orderGoodsId;
    /**
     * Taken from the "type" extra (-1 if absent). Only 4 (sent to the exchange endpoint) and 5
     * (sent to the return endpoint) lead to a request in upData.
     */
    private int status = 0;

    @Override
    public int getLayoutId() {
        return R.layout.input_logistics_info_layout;
    }

    @Override
    public int getPostPhotoLayoutId() {
        return R.id.photo_layout;
    }

    @Override
    public void initView() {
        ed_num = findViewById(R.id.ed_num);
        ed_companyName = findViewById(R.id.ed_company);
        txt_address = findViewById(R.id.txt_address);
        txt_name = findViewById(R.id.txt_name);
        txt_phone = findViewById(R.id.txt_phone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_sure:
                // upload the chosen photos first; the form is submitted in onUpSuccess
                ((BaseUpImagePresenter) presenter).upImageView(photoChooseList, false);
                break;
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void saveSuccess(ResultEntity entity) {

    }

    @Override
    public void getInfoSuccess(BrandEntity infoSuccess) {
        // The four address parts are joined with no separator, so the address reads as one
        // continuous string.
        txt_address.setText(infoSuccess.getProvince()+infoSuccess.getCity()+infoSuccess.getArea()+infoSuccess.getAddress());
        txt_name.setText(infoSuccess.getLinkman());
        txt_phone.setText(infoSuccess.getMobile());
    }

    @Override
    public void onFailure(String message) {
        dismissLoadingDialog();
        showToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before onClick, which casts it to BaseUpImagePresenter to start
        // the photo upload.
        createPresenter(new CommentGoodsPresenter(this));

        HttpUtil.ossInfoRequest();
        goodsId = getIntent().getLongExtra("goodsid", -1);
        orderGoodsId = getIntent().getStringExtra("id_order_goods");
        status = getIntent().getIntExtra("type", -1);
        brandId = getIntent().getLongExtra("brandId", -1L);
        // Without a brand id the address fields stay empty and only a toast is shown, but the form
        // can still be filled in and submitted.
        if(brandId == -1L){
            showToast("获取商家信息失败！");
        }else {
            getDataInfo(brandId);
        }
        setmMaxSize(2);
    }

    @Override
    protected void onUpSuccess(String pics) {
        // The form fields are read at this point, after the upload has finished, so any edits made
        // during the upload are included. pics is the value the base class delivers for the
        // uploaded photos.
        upData(goodsId, orderGoodsId, ed_companyName.getText().toString().trim(), ed_num.getText().toString().trim(), pics, status);
    }

    @Override
    protected void onUpFailure(String message) {
        dismissLoadingDialog();
        showToast(message);
    }

    /**
     * The loading dialog shown here is dismissed either directly on success or through onFailure
     * on an error or a null body.
     */
    private void getDataInfo(long shopId) {
        showLoadingDialog();
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("brandId", shopId);
        NewHttpRequestManager.getInstance().sendRequest("mall/orderGoods/brandinfo", jsonObject, BrandEntity.class, new HttpResponseCallBack<BrandEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BrandEntity entity) {
                dismissLoadingDialog();
                if (entity != null) {
                    getInfoSuccess(entity);
                } else {
                    onFailure("数据获取失败");
                }
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                onFailure(errorMessage);
            }
        });
    }

    /**
     * The tracking number is validated before the company name, so when both are empty only the
     * tracking-number toast appears. Validation runs after the photo upload has already finished.
     */
    private void upData(long goodsId, String orderGoodsId, String LogisticsName, String LogisticsNum, String LogisticsPics, int status) {
        JsonObject jsonObject = new JsonObject();
        if (TextUtils.isEmpty(ed_num.getText().toString().trim())) {
            onFailure("请输入快递单号");
        } else if (TextUtils.isEmpty(ed_companyName.getText().toString().trim())) {
            onFailure("请输入快递公司名称");
        } else {
            // The photo key is left out entirely when there are no photos, rather than sent as an
            // empty value.
            if (!TextUtils.isEmpty(LogisticsPics)) {
                jsonObject.addProperty("LogisticsPics", LogisticsPics);
            }
            jsonObject.addProperty("goodsId", goodsId);
            jsonObject.addProperty("orderGoodsId", orderGoodsId);
            jsonObject.addProperty("LogisticsName", LogisticsName);
            jsonObject.addProperty("Logisticsnum", LogisticsNum);
            // For any status other than 4 or 5 the JSON object is built but never sent, and no
            // message is shown.
            if (status == 4) {
                change(jsonObject);
            } else if (status == 5) {
                back(jsonObject);
            }
        }
    }

    /**
     * Posts the request to the return endpoint. A result other than 0 counts as success: a toast
     * is shown, a string event is posted on the default EventBus so that listeners can refresh the
     * after-sales list, and the screen closes. A result of 0 is reported through onFailure.
     */
    private void back(JsonObject jsonObject) {
        NewHttpRequestManager.getInstance().sendRequest("mall/back/update", jsonObject, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                dismissLoadingDialog();
                if (entity.getResult() != 0) {
                    showToast("上传成功");
                    EventBus.getDefault().post("刷新售后服务列表");
                    finish();
                } else {
                    onFailure("上传失败请重试");
                }
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                onFailure(errorMessage);
            }
        });
    }

    /**
     * Handles the response in the same way as back. The only difference is the request path,
     * "mall/change/update".
     */
    private void change(JsonObject jsonObject) {
        NewHttpRequestManager.getInstance().sendRequest("mall/change/update", jsonObject, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                dismissLoadingDialog();
                if (entity.getResult() != 0) {
                    showToast("上传成功");
                    EventBus.getDefault().post("刷新售后服务列表");
                    finish();
                } else {
                    onFailure("上传失败请重试");
                }
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                onFailure(errorMessage);
            }
        });
    }
}
