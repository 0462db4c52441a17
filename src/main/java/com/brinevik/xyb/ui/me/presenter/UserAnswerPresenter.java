/*
 * Fetches one page of a given user's answers and forwards either the parsed UserAnswerListEntity
 * or the error message to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.UserAnswerListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.UserAnswerContract;

public class UserAnswerPresenter extends BaseCommonPresenter<UserAnswerContract.View> implements UserAnswerContract.Presenter {
    public UserAnswerPresenter(UserAnswerContract.View view) {
        this.view = view;
    }

    /**
     * Sends pageNo, a fixed pageSize of 10 and userId through sendRequest without the view. The
     * caller advances pageNo to get more pages.
     */
    @Override
    public void getListRequest(int pageNo, long userId) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        object.addProperty("pageSize", 10);
        object.addProperty("userId", userId);
        sendRequest("xyb/my/getAnswer", object, UserAnswerListEntity.class, new HttpResponseCallBack<UserAnswerListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(UserAnswerListEntity bean) {
                view.onGetListSuccess(bean);
            }
        });
    }
}
