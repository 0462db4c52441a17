/*
 * Backs an invite-detail screen with three independent requests: a paged invite list, the rule
 * list for a given rule type, and a reminder sent for one invitee. Each request builds a small
 * JSON body, calls the inherited sendRequest_new, and routes the parsed entity to a matching view
 * callback. Every failure goes to the same onFailure with only the error code. The three methods
 * share no presenter state, so they can be called in any order.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.InviteListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RuleListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.InviteDetailContract;

/**
 * 邀请详情
 */
public class InviteDetailPresenter extends BaseCommonPresenter<InviteDetailContract.View> implements InviteDetailContract.Presenter {

    public InviteDetailPresenter(InviteDetailContract.View view) {
        // Sets the inherited view field that every callback in this class reads.
        this.view = view;
    }

    @Override
    public void getDataList(int pageNum) {
        JsonObject body = new JsonObject();
        // pageNum is sent as pageNo exactly as given; the caller decides which number the first
        // page uses.
        body.addProperty("pageNo", pageNum);
        // Page size is fixed at 30, so callers cannot change how many entries one call asks for.
        body.addProperty("pageSize", 30);
        sendRequest_new("user/invite/list", body, InviteListEntity.class, new HttpResponseCallBack<InviteListEntity>() {
            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }

            @Override
            public void onRequestSuccess(InviteListEntity entity) {
                view.OnSuccess(entity);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void getInviteRule(int ruleType) {
        JsonObject body=new JsonObject();
        body.addProperty("type",ruleType);
        sendRequest_new("xiyitong/rule/list", body, RuleListEntity.class, new HttpResponseCallBack<RuleListEntity>() {
            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }

            @Override
            public void onRequestSuccess(RuleListEntity entity) {
                view.OnInviteRuleSuccess(entity);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void sendRemind(String id, int position) {
        JsonObject body=new JsonObject();
        // The single id string is sent unchanged under the key ids.
        body.addProperty("ids",id);
        sendRequest_new("user/invite/remind", body, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // position is never sent to the server; the callback captures it and returns it
                // with the result, letting the view match the response to the row that asked for
                // it.
                view.OnSendSuccess(entity,position);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
