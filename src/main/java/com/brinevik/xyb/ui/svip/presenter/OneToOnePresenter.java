/*
 * Drives the one-to-one screen: it loads the list of entries, then for a chosen entry posts the
 * answering and asking user ids to vip/seek/ask or vip/seek/check. Each request uses the inherited
 * sendRequest_new without the view argument and sends either its result or its returnCode to the
 * view. The index a caller passes is never sent to the server; it is only carried back in the
 * success callback so the view can match the reply to the entry it came from.
 */
package com.brinevik.xyb.ui.svip.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.svip.bean.ChatAskBean;
import com.brinevik.xyb.ui.svip.bean.OneToOneListBean;
import com.brinevik.xyb.ui.svip.contract.OneToOneContract;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class OneToOnePresenter extends BaseCommonPresenter<OneToOneContract.View> implements OneToOneContract.Presenter, RongIM.UserInfoProvider {

    public OneToOnePresenter(OneToOneContract.View view) {
        this.view = view;
    }


    /**
     * Both ids are checked before any request: a null or empty id makes onFailure receive a fixed
     * message instead of a server returnCode, and nothing is sent.
     */
    @Override
    public void getAskData(final String answerUserId, final String askUserId, final int index) {
        JsonObject jsonObject = new JsonObject();
        if (TextUtils.isEmpty(answerUserId)) {
            view.onFailure("获取老师信息失败");
            return;
        }
        if (TextUtils.isEmpty(askUserId)) {
            view.onFailure("获取用户信息失败");
            return;
        }
        jsonObject.addProperty("answerUserId", answerUserId);
        jsonObject.addProperty("askUserId", askUserId);
        // answerUserId and index are final so this anonymous callback can hand them back in
        // getAskSuccess.
        sendRequest_new("vip/seek/ask", jsonObject, ChatAskBean.class, new HttpResponseCallBack<ChatAskBean>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String returnCode, String errMsg) {
                view.onFailure(returnCode);
            }

            @Override
            public void onRequestSuccess(ChatAskBean result) {
                view.getAskSuccess(result, answerUserId, index);
            }
        });

    }

    /**
     * Same checks and body as getAskData but against vip/seek/check; its success callback returns
     * only the result and index, not answerUserId.
     */
    @Override
    public void getChatData(final String answerUserId, final String askUserId, final int index) {
        JsonObject jsonObject = new JsonObject();
        if (TextUtils.isEmpty(answerUserId)) {
            view.onFailure("获取老师信息失败");
            return;
        }
        if (TextUtils.isEmpty(askUserId)) {
            view.onFailure("获取用户信息失败");
            return;
        }
        jsonObject.addProperty("answerUserId", answerUserId);
        jsonObject.addProperty("askUserId", askUserId);
        sendRequest_new("vip/seek/check", jsonObject, ChatAskBean.class, new HttpResponseCallBack<ChatAskBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String returnCode, String errMsg) {
                view.onFailure(returnCode);
            }

            @Override
            public void onRequestSuccess(ChatAskBean result) {
                view.getChatSuccess(result, index);
            }
        });
    }


    @Override
    public void getListData() {
        JsonObject jsonObject = new JsonObject();
        // Sends an empty JSON object, so this request carries no paging or filter.
        sendRequest_new("vip/seek/list", jsonObject, OneToOneListBean.class, new HttpResponseCallBack<OneToOneListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String returnCode, String errMsg) {
                view.onFailure(returnCode);
            }

            @Override
            public void onRequestSuccess(OneToOneListBean result) {

                Log.e("TAG", "onRequestSuccess: ");
                view.onSuccess(result);
            }
        });
    }

    /**
     * Meets RongIM.UserInfoProvider by returning null for every id, with no lookup.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        return null;
    }

}
