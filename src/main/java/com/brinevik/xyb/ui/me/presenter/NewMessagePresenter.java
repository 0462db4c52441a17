/*
 * Requests one page of second-level comment replies and passes the parsed NewMessageListEntity to
 * the view, or the server's error text to onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.NewMessageListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.NewMessageListContract;

public class NewMessagePresenter extends BaseCommonPresenter<NewMessageListContract.View> implements NewMessageListContract.Presenter {

    public NewMessagePresenter(NewMessageListContract.View view) {
        this.view = view;
    }


    /**
     * Page size is fixed at 10 and pageNo is sent unchanged, so the caller tracks paging. The view
     * is passed into sendRequest alongside the callback.
     */
    @Override
    public void getNewMessageList(int pageNo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", 10);
        sendRequest("xyb/xybPostComment/secondReplyLists", jsonObject, view, NewMessageListEntity.class, new HttpResponseCallBack<NewMessageListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(NewMessageListEntity bean) {
                view.onMessageListSuccess(bean);
            }
        });
    }

}
