/*
 * Loads a paged ranking list for one of three periods and lets the user follow or unfollow ranked
 * users. Each outcome goes to the view given to the constructor. No list position travels with the
 * follow calls, so the view gets only the new state.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.TopResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.TopListContract;

public class TopListPresenter extends BaseCommonPresenter<TopListContract.View> implements TopListContract.Presenter{
    public TopListPresenter(TopListContract.View view) {
        this.view = view;
    }

    @Override
    public void getTopList(int pageNo, int type) {
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        // Each page holds 10 entries, whatever the period.
        params.addProperty("pageSize", 10);
        String url = "";
        // Type 0 selects the forDay endpoint and 1 the forWeek one. Any other value, including
        // negatives, falls through to forAll, e.g. 2 or -1 both request xyb/rank/forAll.
        switch (type){
            case 0:
                url = "xyb/rank/forDay";
                break;
            case 1:
                url = "xyb/rank/forWeek";
                break;
            default:
                url = "xyb/rank/forAll";
                break;
        }
        sendRequest(url, params, TopResultEntity.class, new HttpResponseCallBack<TopResultEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(TopResultEntity result) {
                view.onSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void addAttentionRequest(long userId) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        // The server's result value is passed to the view unchanged as the new follow state.
        sendRequest("xyb/xybUserFav/add", params, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onAttentionSuccess(result.getResult());
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void cancelAttentionRequest(long id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        // Unfollowing is keyed by the follow record id, not the user id. Success always reports 0,
        // whatever the response body holds.
        sendRequest("xyb/xybUserFav/del", params, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
                view.onAttentionSuccess(0);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
