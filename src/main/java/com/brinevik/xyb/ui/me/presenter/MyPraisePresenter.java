/*
 * Lists and cancels the user's likes. praiseListRequest picks one of two private requests by type:
 * type 1 loads liked posts as PostListEntity, and any other value loads liked comments as
 * PostCommentListEntity. Both hit the same xyb/xybPostLike/lists endpoint with the type in the
 * body. The view receives both kinds through one callback, with the unused argument set to null.
 * cancelPraiseRequest rejects an empty id string locally, before sending anything.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.MyPraiseContract;

public class MyPraisePresenter extends BaseCommonPresenter<MyPraiseContract.View> implements MyPraiseContract.Presenter {

    public MyPraisePresenter(MyPraiseContract.View view) {
        this.view = view;
    }

    //贴子点赞
    private void postPraiseRequest(int pageNo) {
        JsonObject body=new JsonObject();
        body.addProperty("pageNo", pageNo);
        // type 1 here must stay in step with the type==1 branch in praiseListRequest.
        body.addProperty("type", 1);
        sendRequest("xyb/xybPostLike/lists",body, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                // The second argument is null because this response holds posts only.
                view.onPraiseListSuccess(entity,null);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }
    //评论点赞
    private void commentPraiseRequest(int pageNo) {
        JsonObject body=new JsonObject();
        body.addProperty("pageNo", pageNo);
        // type 2 is sent for every non-1 value given to praiseListRequest; for example, type 0 or
        // 3 also ends up here.
        body.addProperty("type", 2);
        sendRequest("xyb/xybPostLike/lists",body, PostCommentListEntity.class, new HttpResponseCallBack<PostCommentListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(PostCommentListEntity entity) {
                // Mirror of the post case: the post slot is null.
                view.onPraiseListSuccess(null,entity);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    //取消点赞
    @Override
    public void cancelPraiseRequest(String ids) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either stops here
        // with a prompt to select at least one item, and no request is sent.
        if (TextUtils.isEmpty(ids)){
            view.onFailure("请至少选择一个要删除的内容");
            return;
        }
        JsonObject body=new JsonObject();
        // ids is sent as one string; it is not split or validated here.
        body.addProperty("ids",ids);
        sendRequest("xyb/xybPostLike/del",body,view,BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {
            }
             @Override

            public void onRequestSuccess(BooleanResultEntity entity) {
                 // The returned entity is not inspected; any successful response counts as a
                 // completed cancel.
                 view.onCancelPraiseSuccess();
             }
            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    //点赞列表
    @Override
    public void praiseListRequest(int type, int pageNo) {
        // Only 1 selects posts; every other value, including 2, selects comments.
        if (type==1){
            postPraiseRequest(pageNo);
        }else {
            commentPraiseRequest(pageNo);
        }
    }
}
