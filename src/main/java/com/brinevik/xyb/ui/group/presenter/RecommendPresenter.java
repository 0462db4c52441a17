/*
 * Drives the recommended-posts screen: it loads banners, pages through recommended posts, follows
 * and unfollows users, and fetches a popup dialog. Every request is asynchronous and reports back
 * through the view passed to the constructor. The follow calls echo the caller's list position
 * back, so the view can update the matching row when the reply arrives.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BannerListEntity;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.RecommendContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

public class RecommendPresenter extends BaseCommonPresenter<RecommendContract.View> implements RecommendContract.Presenter {
    public RecommendPresenter(RecommendContract.View view) {
        this.view = view;
    }

    @Override
    public void bannerRequest() {
        // Only a successful banner load reaches the view; a failure shows nothing.
        sendRequest("xyb/xybAdv/lists", new JsonObject(), BannerListEntity.class, new HttpResponseCallBack<BannerListEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
            }

            @Override
            public void onRequestSuccess(BannerListEntity result) {
                view.onBannerSuccess(result);
            }

            @Override
            public void onRequestStart() {
            }
        });
    }

    @Override
    public void postListRequest(int pageNo, int postType,long tagId) {
        // Each page holds 10 posts, and recommend and type are fixed at 1 and 3. Only pageNo,
        // postType and the optional tag vary between calls.
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        params.addProperty("recommend", 1);
        params.addProperty("type", 3);
        System.out.println("....tagId...."+tagId);
        // -1 means no tag filter, so the tagId key is left out of the body.
        if (tagId!=-1) {
            params.addProperty("tagId",tagId);

        }

        params.addProperty("postType", postType);
        sendRequest("xyb/xybPost/lists", params, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onPostListFailure(code);
            }

            @Override
            public void onRequestSuccess(PostListEntity result) {
                view.onPostListSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void addAttentionRequest(int position,long userId) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        // The position is not sent to the server. It comes back unchanged together with the
        // server's result value, so the view knows which item to refresh.
        sendRequest("xyb/xybUserFav/add", params, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onAttentionSuccess(position, result.getResult());
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void cancelAttentionRequest(int position,long id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        // Unfollowing is keyed by the follow record's id, not the user id. Success always reports
        // 0 as the new state, whatever the response body holds.
        sendRequest("xyb/xybUserFav/del", params, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
                view.onAttentionSuccess(position, 0);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void getShowDialog(String position) {
        JsonObject req=new JsonObject();
        req.addProperty("code",position);
        // Unlike the other requests, this one goes through the NewHttpRequestManager singleton
        // directly and sends the position string as code.
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/appIconPopup", req, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestSuccess(HttpDialogBean result) {
                // Copies the popup title, content, picture and URL into the bean's title, content,
                // pic and jump fields, and sets times, key and jumpType to fixed values before
                // showH5Dialog. Failures show nothing.
                result.setTitle(result.getPopupTitle());
                result.setTimes(0);

                result.setContent(result.getPopupContent());
                result.setKey("1");
                result.setPic(result.getPopupPic());
                result.setJumpType("2");
                result.setJumpTo(result.getPopupUrl());
                view.showH5Dialog(result);
            }

            @Override
            public void onRequestFailed(String code, String message) {
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


}
