/*
 * Checks a join application and sends it to the "treat/shop/join" endpoint. The checks run in
 * order and stop at the first missing or malformed field, reporting it through view.onFailure.
 * Once every check passes, the request is sent, and every reply reaches view.onSuccess with a
 * message chosen from its result.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.ApplyAgmentCureContract;
import com.brinevik.xyb.util.AppUtils;

public class ApplyAgmentCurePresenter extends BaseCommonPresenter<ApplyAgmentCureContract.View> implements ApplyAgmentCureContract.Presenter {

    public ApplyAgmentCurePresenter(ApplyAgmentCureContract.View view) {
        this.view = view;
    }

    @Override
    public void PostApplyData(String companyName, String userName, String mobile, String address, String desc) {
        JsonObject params = new JsonObject();
        if (TextUtils.isEmpty(companyName)) {
            view.onFailure("请输入公司全称");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            view.onFailure("请输入联系人姓名");
            return;
        }
        // The mobile number is optional. It is checked for format, and added to the body, only
        // when it is non-empty.
        if (!TextUtils.isEmpty(mobile)) {
            if (!AppUtils.phoneIsSuccess(mobile)) {
                view.onFailure("请输入正确的号码");
                return;
            }
            params.addProperty("mobile", mobile);
        }
        if (TextUtils.isEmpty(address)) {
            view.onFailure("请输入联系地址");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            view.onFailure("请输填写入驻说明");
            return;
        }
        // mobile was already added above when present, so only the required fields are added here.
        params.addProperty("companyName", companyName);
        params.addProperty("userName", userName);
        params.addProperty("address", address);
        params.addProperty("desc", desc);
        sendRequest_new("treat/shop/join", params, ResultEntity.class,
                new HttpResponseCallBack<ResultEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(ResultEntity result) {
                        // Both branches call onSuccess. A zero result passes "操作失败" as the
                        // message, so the view can only tell the outcome from the message or the
                        // result.
                        if(result.getResult() != 0L){
                            view.onSuccess(result, "申请成功");
                        }else {
                            view.onSuccess(result, "操作失败");
                        }
                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        // As in the other presenters, the view receives the error code rather than
                        // errorMsg.
                        view.onFailure(errorCode);
                    }
                });
    }


}
