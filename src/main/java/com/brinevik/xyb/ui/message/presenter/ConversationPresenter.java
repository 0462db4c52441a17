/*
 * Loads the data behind the conversations screen: the user's home-page info, the paged IM
 * conversation list, the system message summary, and profile data for a set of user ids. Each
 * method builds a JSON body, sends it through an inherited request helper and maps the callback
 * onto its own view method, so the view can tell the results apart. The two conversation list
 * requests report failures through onNetFailure and the others through onFailure, and each passes
 * only the error code.
 */
package com.brinevik.xyb.ui.message.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.entity.ImConversationListEntity;
import com.brinevik.xyb.entity.SystemConversationListEntity;
import com.brinevik.xyb.entity.UserFindEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.message.contract.ConversationContract;

import java.util.ArrayList;

public class ConversationPresenter extends BaseCommonPresenter<ConversationContract.View> implements ConversationContract.Presenter {
    public ConversationPresenter(ConversationContract.View view) {
        this.view = view;
    }

    @Override
    public void homePageRequest() {
        JsonObject object = new JsonObject();
        // Sent with an empty body through sendRequest_new, with null as its third argument, rather
        // than through the sendRequest used by the other methods.
        this.sendRequest_new("userInfo/my/index", object, null, HomePageEntity.class, new HttpResponseCallBack<HomePageEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(HomePageEntity object) {
                view.onSuccess(object);
            }

        });
    }

    @Override
    public void imMessageListRequest(int pageNo) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        // Only pageNo is sent, and no page size is given for this list.
        this.sendRequest("xyb/xybMessage/lists", object, ImConversationListEntity.class, new HttpResponseCallBack<ImConversationListEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onNetFailure(errCode);
            }

            @Override
            public void onRequestSuccess(ImConversationListEntity object) {
                view.onImSuccess(object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void systemMessageListRequest() {
        JsonObject object = new JsonObject();
        // Takes no parameters, so the body is an empty JSON object.
        this.sendRequest("xyb/xybMessage/totalListsV2", object, SystemConversationListEntity.class, new HttpResponseCallBack<SystemConversationListEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onNetFailure(errCode);
            }

            @Override
            public void onRequestSuccess(SystemConversationListEntity object) {
                view.onSystemSuccess(object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void userList(ArrayList<String> userIds) {
        // The caller's list is modified. The current user's id is appended before joining, so the
        // request always carries at least one id. The list keeps the extra entry afterwards, and
        // calling twice with the same list appends it twice.
        userIds.add(String.valueOf(XYBApplication.getInstance().getUserId_2()));
        StringBuilder idsBuffer = new StringBuilder();
        // Joins the ids with commas and leaves no trailing comma, because the last index gets no
        // separator. For example, ["7","9"] plus the user's own id "3" gives the field "7,9,3".
        for (int i=0;i<userIds.size();i++){
            if (i==(userIds.size()-1)){
                idsBuffer.append(userIds.get(i));
            }else {
                idsBuffer.append(userIds.get(i));
                idsBuffer.append(",");
            }
        }
        JsonObject object = new JsonObject();
        object.addProperty("userIds", idsBuffer.toString());
        this.sendRequest("xyb/my/imLists", object, UserFindEntity.class, new HttpResponseCallBack<UserFindEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(UserFindEntity object) {
                view.userListSuccess (object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
