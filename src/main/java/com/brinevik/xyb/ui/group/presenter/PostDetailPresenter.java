/*
 * Sends the requests a post detail view makes: following, collecting, liking, rewarding,
 * commenting, reporting and inviting, plus loading the post, its comments and linked goods. Each
 * method fills a JsonObject body and sends it to one endpoint through the inherited sendRequest or
 * sendRequest_new. It then forwards the parsed entity or the error code to the view stored by the
 * constructor. Add and cancel requests for the same action report to the same view callback: the
 * add side passes the server's result value and the cancel side passes 0L. In reward and complaint
 * requests, a commentId of -1 means none and leaves the key out of the body.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.entity.VideoGoodsListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.PostDetailContract;

public class PostDetailPresenter extends BaseCommonPresenter<PostDetailContract.View> implements PostDetailContract.Presenter{
    public PostDetailPresenter(PostDetailContract.View view){
        // Every callback below reports to this stored view.
        this.view = view;
    }

    /**
     * Follows a post by postId and passes the server's result value to onAttentionPostSuccess;
     * cancelAttentionPostRequest later reuses that callback with 0L.
     */
    @Override
    public void attentionPostRequest(long postId) {
        JsonObject data = new JsonObject();
        data.addProperty("postId",postId);
        sendRequest("xyb/xybPostFollow/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onAttentionPostSuccess(entity.getResult());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Same pattern as attentionPostRequest but keyed by userId, reporting through
     * onAttentionUserSuccess.
     */
    @Override
    public void attentionUserRequest(long userId) {
        JsonObject data = new JsonObject();
        data.addProperty("userId",userId);
        sendRequest("xyb/xybUserFav/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onAttentionUserSuccess(entity.getResult());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Unfollows by record id, sent under the key id rather than postId. On success the view is
     * told 0L through the follow callback, and the BooleanResultEntity reply is not read.
     */
    @Override
    public void cancelAttentionPostRequest(long id) {
        JsonObject data = new JsonObject();
        data.addProperty("id",id);
        sendRequest("xyb/xybPostFollow/del", data, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onAttentionPostSuccess(0L);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Mirror of cancelAttentionPostRequest for users: the id goes under the key id, and success
     * reports 0L to onAttentionUserSuccess.
     */
    @Override
    public void cancelAttentionUserRequest(long id) {
        JsonObject data = new JsonObject();
        data.addProperty("id",id);
        sendRequest("xyb/xybUserFav/del", data, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onAttentionUserSuccess(0L);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Unlike the unfollow calls, the single id is sent under the plural key ids; success reports
     * 0L to onCollectPostSuccess.
     */
    @Override
    public void cancelCollectPostRequest(long id) {
        JsonObject data = new JsonObject();
        data.addProperty("ids",id);
        sendRequest("xyb/xybPostFav/del", data, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onCollectPostSuccess(0L);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Uses the same like-delete endpoint and ids key as cancelPraisePostRequest; the two differ
     * only in their callback. position is never sent to the server but is handed back unchanged,
     * with 0L, to onPraiseCommentSuccess.
     */
    @Override
    public void cancelPraiseCommentRequest(final int position , long id) {
        JsonObject data = new JsonObject();
        data.addProperty("ids",id);
        sendRequest("xyb/xybPostLike/del", data, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onPraiseCommentSuccess(position,0L);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Unlike the comment variant, this forwards the reply entity, with 0L, to
     * onUnPraisePostSuccess rather than to a praise callback.
     */
    @Override
    public void cancelPraisePostRequest(long id) {
        JsonObject data = new JsonObject();
        data.addProperty("ids",id);
        sendRequest("xyb/xybPostLike/del", data, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onUnPraisePostSuccess(0L,entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Collects by postId and forwards the server result to onCollectPostSuccess, the same callback
     * that cancelCollectPostRequest calls with 0L.
     */
    @Override
    public void collectPostRequest(long postId) {
        JsonObject data = new JsonObject();
        data.addProperty("postId",postId);
        sendRequest("xyb/xybPostFav/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onCollectPostSuccess(entity.getResult());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }


    /**
     * Loads the reward options with an empty body; failures are ignored, so the view receives
     * nothing when this fails.
     */
    @Override
    public void rewardListRequest() {
        JsonObject data = new JsonObject();
        sendRequest("xyb/xybPrice/payLists", data, view, RewardListEntity.class, new HttpResponseCallBack<RewardListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(RewardListEntity entity) {
                view.onRewardListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * money is sent as the given string without parsing. A commentId of -1 leaves that key out:
     * authorId 7, commentId -1 and postId 9 sends only authorId, postId and money.
     */
    @Override
    public void addRewardRequest(long authorId, long commentId, long postId, String money) {
        JsonObject data = new JsonObject();
        data.addProperty("authorId",authorId);
        if(commentId!=-1){
            data.addProperty("commentId",commentId);
        }
        data.addProperty("postId",postId);
        data.addProperty("money",money);
        sendRequest("xyb/xybPostReward/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onRewardSuccess();
            }

            // Reward failures have their own callback carrying both code and message, while most
            // requests here pass only the code.
            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onRewardFailure(errorCode,errorMsg);
            }
        });
    }

    /**
     * isNewList is sent under the key order and pageSize is fixed at 10. Failures go to
     * onCommentListFailure instead of the generic onFailure, so the view can handle list loading
     * separately.
     */
    @Override
    public void commentListRequest(int pageNo, int isNewList, long postId) {
        JsonObject data = new JsonObject();
        data.addProperty("order",isNewList);
        data.addProperty("pageNo",pageNo);
        data.addProperty("pageSize",10);
        data.addProperty("postId",postId);
        sendRequest_new("xyb/xybPostComment/list", data, PostCommentListEntity.class, new HttpResponseCallBack<PostCommentListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(PostCommentListEntity entity) {
                view.onCommentListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onCommentListFailure(errorCode);
            }
        });
    }

    @Override
    public void commentRequest(String content, long postId,
                               long replyCommentId, long replyUserId) {
        // Empty or null content stops here before any request: the view gets onFailure with a
        // prompt string in place of an error code, and nothing is sent.
        if(TextUtils.isEmpty(content)){
            view.onFailure("请输入评论内容");
            return;
        }

        JsonObject data = new JsonObject();
        data.addProperty("content",content);
        data.addProperty("postId",postId);
        // replyCommentId is always sent, whatever its value, while replyUserId is sent only when
        // positive, so both 0 and -1 leave it out.
        data.addProperty("replyCommentId",replyCommentId);
        if(replyUserId>0){
            data.addProperty("replyUserId",replyUserId);
        }
        sendRequest("xyb/xybPostComment/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The view receives both the result value and the add time from the reply.
                view.onCommentSuccess(entity.getResult(),entity.getAddTime());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * type is never sent to the server; it is held by the callback and handed back with the reply
     * to onComplaintsSuccess. A commentId of -1 leaves the commentId key out.
     */
    @Override
    public void complaintsRequest(long postId,long commentId,
                                  String content,final int type) {
        JsonObject data = new JsonObject();
        data.addProperty("postId",postId);
        if(commentId!=-1){
            data.addProperty("commentId",commentId);
        }
        data.addProperty("content",content);
        sendRequest("xyb/xybPostComplain/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onComplaintsSuccess(entity,type);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Deletes a comment by id; success calls onDelCommentReplySuccess without passing the id or
     * the reply.
     */
    @Override
    public void delCommentReplyRequest(long id) {
        JsonObject data = new JsonObject();
        data.addProperty("id",id);
        sendRequest("xyb/xybPostComment/del", data, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onDelCommentReplySuccess();
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Loads the post itself through sendRequest_new, passing the view along as getGoodsList also
     * does, and forwards the entity unchanged.
     */
    @Override
    public void detailRequest(long postId) {
        JsonObject data = new JsonObject();
        data.addProperty("postId",postId);
        sendRequest_new("xyb/xybPost/info", data, view, PostDetailResultEntity.class, new HttpResponseCallBack<PostDetailResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(PostDetailResultEntity entity) {
                view.onDetailSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Fetches the goods list for the post from a mall endpoint keyed by postId.
     */
    @Override
    public void getGoodsList(long postId) {
        JsonObject data = new JsonObject();
        data.addProperty("postId",postId);
        sendRequest_new("mall/goods/post/list", data, view, VideoGoodsListEntity.class, new HttpResponseCallBack<VideoGoodsListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(VideoGoodsListEntity entity) {
                view.onGoodsListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Sends invitationId and postId. position is not sent but only echoed to onInviteSuccess, and
     * the reply body is ignored.
     */
    @Override
    public void inviteRequest(long invitationId, long postId, final int position) {
        JsonObject data = new JsonObject();
        data.addProperty("invitationId",invitationId);
        data.addProperty("postId",postId);
        sendRequest("xyb/xybPostInvitation/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onInviteSuccess(position);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Shares the like-add endpoint with praisePostRequest; the added commentId key is what sets
     * this request apart, and position is echoed back with the result value.
     */
    @Override
    public void praiseCommentRequest(final int position,
                                     long authorId, long postId, long commentId) {
        JsonObject data = new JsonObject();
        data.addProperty("authorId",authorId);
        data.addProperty("postId",postId);
        data.addProperty("commentId",commentId);
        System.out.println("......item点赞......");
        sendRequest("xyb/xybPostLike/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onPraiseCommentSuccess(position,entity.getResult());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * Sends only authorId and postId; both the result value and the full entity go to
     * onPraisePostSuccess.
     */
    @Override
    public void praisePostRequest(long authorId, long postId) {
        JsonObject data = new JsonObject();
        data.addProperty("authorId",authorId);
        data.addProperty("postId",postId);
        System.out.println(".......视屏点赞.....");
        sendRequest("xyb/xybPostLike/add", data, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onPraisePostSuccess(entity.getResult(),entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }
}
