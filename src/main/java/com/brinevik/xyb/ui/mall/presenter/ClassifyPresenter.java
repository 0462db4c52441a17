/*
 * Loads the mall category list for a view: getDataList posts an empty JSON body to
 * "mall/type/list" through the inherited sendRequest_new. It hands the parsed ClassifyListBean to
 * view.getDataSuccess, or the failure message to view.onFailure, using the view fixed at
 * construction.
 */
package com.brinevik.xyb.ui.mall.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.ClassifyListBean;
import com.brinevik.xyb.ui.mall.contract.ClassifyContract;

public class ClassifyPresenter extends BaseCommonPresenter<ClassifyContract.View> implements ClassifyContract.Presenter {
    private ClassifyContract.View view;
    public ClassifyPresenter(ClassifyContract.View view) {
        this.view = view;
    }

    @Override
    public void getDataList() {
        // No filter fields are set, so the request carries neither a type value nor a parent type
        // id.
        JsonObject jsonObject = new JsonObject();
        sendRequest_new("mall/type/list", jsonObject, ClassifyListBean.class, new HttpResponseCallBack<ClassifyListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ClassifyListBean response) {
                view.getDataSuccess(response);

            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);
            }
        });
    }
}
