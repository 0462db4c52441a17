/*
 * Requests a paged, optionally filtered list of shops, and separately the skill list. Each reply
 * is passed unchanged to its own view callback, and each failure passes its error code to
 * onFailure.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.AgmentCureContract;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;
import com.brinevik.xyb.ui.find.bean.SkillListEntity;

public class AgmentCurePresenter extends BaseCommonPresenter<AgmentCureContract.View> implements AgmentCureContract.Presenter {

    public AgmentCurePresenter(AgmentCureContract.View view) {
        this.view = view;
    }

    @Override
    public void getListData(int pageNum, String province,String order,String skillId) {
        // The page size is fixed at 20, and pageNum is sent as pageNo without any check.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNum);
        jsonObject.addProperty("pageSize", 20);
        // Null or empty filters are left out of the body completely rather than sent as empty
        // strings.
        if (!TextUtils.isEmpty(province)) {
            jsonObject.addProperty("province", province);
        }
        if (!TextUtils.isEmpty(order)) {
            jsonObject.addProperty("order", order);
        }
        if (!TextUtils.isEmpty(skillId)) {
            jsonObject.addProperty("skillId", skillId);
        }
        sendRequest_new("treat/shop/lists", jsonObject, AgmentCureListEntity.class,
                new HttpResponseCallBack<AgmentCureListEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(AgmentCureListEntity result) {
                        // The reply goes to the view as it is, with no check of any result field.
                        view.getListSuccess(result);
                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        view.onFailure(errorCode);
                    }
                });
    }

    @Override
    public void getSkillList() {
        // The skill list takes no parameters, so the body is an empty JSON object.
        sendRequest_new("treat/skill/list", new JsonObject(), SkillListEntity.class,
                new HttpResponseCallBack<SkillListEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(SkillListEntity result) {
                        view.onSkillListSuccess(result);
                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        view.onFailure(errorCode);
                    }
                });
    }
}
