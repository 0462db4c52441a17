/*
 * Serves a list screen with three independent requests. The first loads type 1 posts, fifteen per
 * page, optionally filtered by user. The second checks xyb/xybPost/isNew, and the third fetches
 * adverts of type 6 through sendRequest_new. Every failure reaches onFailure with the error code,
 * but each success has its own callback.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.HelpPostListContract;

public class HelpPostListPresenter extends BaseCommonPresenter<HelpPostListContract.View> implements HelpPostListContract.Presenter {
    public HelpPostListPresenter(HelpPostListContract.View view){
        super();
        this.view = view;
    }

    public void postListRequest(int page,long userId){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("pageNo",page);
        jsonObject.addProperty("pageSize",15);
        jsonObject.addProperty("type",1);
        // -1 means no user filter. A userId of 42 adds the filter, and 0 is sent as well.
        if (userId!=-1){
            jsonObject.addProperty("userId",userId);
        }
        sendRequest("xyb/xybPost/lists", jsonObject,  PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                view.getListSuccess(entity);
            }
        });
    }

    public void getNewMessage(){
        JsonObject jsonObject=new JsonObject();
        // The body is empty, so the server decides what counts as new.
        sendRequest("xyb/xybPost/isNew", jsonObject, ResultBooleanEntity.class, new HttpResponseCallBack<ResultBooleanEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(ResultBooleanEntity entity) {
                // A false result triggers no view callback at all, so the view is only told when
                // something new exists.
                if(entity.isResult()){
                    view.onNewMessageSuccess(entity);
                }
            }
        });
    }

    @Override
    public void getAdv() {
        JsonObject jsonObject=new JsonObject();
        // Type 6 is sent as given and selects which adverts the server returns.
        jsonObject.addProperty("type", 6);
        sendRequest_new("xiyitong/adv", jsonObject, HomeAvdBean.class, new HttpResponseCallBack<HomeAvdBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(HomeAvdBean homeAvdBean) {
                view.onAdvuccess(homeAvdBean);
            }
        });
    }
}
