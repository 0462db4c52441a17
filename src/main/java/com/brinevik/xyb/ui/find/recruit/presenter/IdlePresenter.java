/*
 * Loads a filtered, paged list from xyb/xybIdle/lists, the category list from
 * xyb/xybIdleType/lists and a popup definition, and hands each result to the view set in the
 * constructor. Each method builds its own JsonObject body and sends it. The callbacks pass
 * successes to that view, along with the failures of the two list requests.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.IdleContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

public class IdlePresenter extends BaseCommonPresenter<IdleContract.View> implements IdleContract.Presenter {
    public IdlePresenter(IdleContract.View view) {
        // Sets the view field inherited from BaseCommonPresenter, which all three callbacks report
        // to.
        this.view = view;
    }

    @Override
    public void getListData(int pageNo, String title, String order, String province, String typeId) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", 10);
        if (!TextUtils.isEmpty(province)) {
            jsonObject.addProperty("province", province);
        }
        if (!TextUtils.isEmpty(title)) {
            jsonObject.addProperty("title", title);
        }

        if (!TextUtils.isEmpty(typeId)) {
            jsonObject.addProperty("typeId", typeId);
        }

        if (!TextUtils.isEmpty(order)) {
            jsonObject.addProperty("order", order);
        }

        sendRequest("xyb/xybIdle/lists",jsonObject, EquipmentTransferListEntity.class, new HttpResponseCallBack<EquipmentTransferListEntity>() {

            @Override
            public void onRequestSuccess(EquipmentTransferListEntity result) {
                view.getListSuccess(result);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                // The view receives the error code, not the message.
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


    /**
     * 弹窗
     * xiyitong/appIconPopup
     */
    public void getShowDialog(String code){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        // This request goes through the NewHttpRequestManager singleton rather than the inherited
        // sendRequest, and any failure is ignored without telling the view.
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/appIconPopup",jsonObject, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>(){

            @Override
            public void onRequestSuccess(HttpDialogBean result) {
                // Maps the popup fields onto the bean's generic dialog fields, sets fixed values
                // for times, key and jump type, and then shows the bean through showH5Dialog.
                result.setTitle(result.getPopupTitle());
                result.setContent(result.getPopupContent());
                result.setTimes(0);
                result.setKey("1");
                result.setPic(result.getPopupPic());
                result.setJumpType("2");
                result.setJumpTo(result.getPopupUrl());
                view.showH5Dialog(result);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {

            }

            @Override
            public void onRequestStart() {

            }

        });
    }
    @Override
    public void getTypeList() {
        final JsonObject jsonObject = new JsonObject();
        // Sends an empty body; the parsed categories arrive as a JobListModel and go to
        // getTypeSuccess.
        sendRequest("xyb/xybIdleType/lists", jsonObject, JobListModel.class, new HttpResponseCallBack<JobListModel>() {
            @Override
            public void onRequestSuccess(JobListModel result) {
                view.getTypeSuccess(result);
            }
            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
            @Override
            public void onRequestStart() {

            }
        });
    }
}
