/*
 * Loads pages of listings from xyb/xybShop/lists and a popup definition from
 * xiyitong/appIconPopup, and hands each parsed result to the view. Each call builds a JsonObject
 * body and sends it. An anonymous callback then forwards success, or a list failure, to the view
 * given at construction. The two requests share no state beyond that view reference.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.recruit.contract.EquipmentTransferContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

public class EquipmentTransferPresenter extends BaseCommonPresenter<EquipmentTransferContract.View> implements EquipmentTransferContract.Presenter {
    public EquipmentTransferPresenter(EquipmentTransferContract.View view) {
        // Sets the view field inherited from BaseCommonPresenter, which is the object every
        // callback below reports to.
        this.view = view;
    }

    @Override
    public void getListData(int pageNo, String province, String order, String areaStr) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", 20);
        if (!TextUtils.isEmpty(province)) {
            jsonObject.addProperty("province", province);
        }
        if (!TextUtils.isEmpty(order)) {
            jsonObject.addProperty("order", order);
        }
        if (!TextUtils.isEmpty(areaStr)){
            jsonObject.addProperty("areaStr", areaStr);
        }
        sendRequest("xyb/xybShop/lists",jsonObject, EquipmentTransferListEntity.class, new HttpResponseCallBack<EquipmentTransferListEntity>() {

            @Override
            public void onRequestSuccess(EquipmentTransferListEntity result) {
                view.getListSuccess(result);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                // The view receives the error code, not errorMsg.
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


    /**
     * 获取弹窗内容
     */
    public void getShowDialog(String code){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        // This request goes through the NewHttpRequestManager singleton rather than the inherited
        // sendRequest helper.
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/appIconPopup",jsonObject, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>(){

            @Override
            public void onRequestSuccess(HttpDialogBean result) {
                // Copies the popup-specific fields into the bean's generic title, content, picture
                // and jump fields, fills times, key and jump type with fixed values, and then
                // shows the same bean.
                result.setTitle(result.getPopupTitle());
                result.setContent(result.getPopupContent());
                result.setTimes(0);
                result.setKey("1");
                result.setPic(result.getPopupPic());
                result.setJumpType("2");
                result.setJumpTo(result.getPopupUrl());
                view.showDialog(result);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {

            }

            @Override
            public void onRequestStart() {

            }

        });
    }

}
