/*
 * Validates a feedback message and a phone number locally, then posts them to the feedback
 * endpoint. Both local and server failures go to onSubmitFailure, and success goes to
 * onSubmitSuccess with the returned entity dropped.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.FeedbackContract;

/**
 * 意见反馈
 */

public class FeedbackPresenter extends BaseCommonPresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    public FeedbackPresenter(FeedbackContract.View view) {
        this.view = view;
    }


    @Override
    public void submit(String content, String mobile) {
        // Checks run in order and return at the first failure, with the empty checks first so the
        // length checks never see null: content of 4 characters fails at the third check, and a
        // 10-digit mobile fails at the fourth.
        if (TextUtils.isEmpty(content)) {
            view.onSubmitFailure("请输入反馈内容");
            return;
        } else if (TextUtils.isEmpty(mobile)) {
            view.onSubmitFailure("请输入手机号码");
            return;
        } else if (content.length() < 5) {
            view.onSubmitFailure("反馈内容不能少于5个字");
            return;
        } else if (mobile.length() < 11) {
            // The mobile check is on length alone, so any value of 11 or more characters passes.
            view.onSubmitFailure("请输入11位手机号码");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("content", content);//反馈内容
        params.addProperty("mobile", mobile);//手机号
        sendRequest("xyb/xybQa/add", params, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onSubmitFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(ResultEntity resultEntity) {
                view.onSubmitSuccess();
            }
        });

    }
}
