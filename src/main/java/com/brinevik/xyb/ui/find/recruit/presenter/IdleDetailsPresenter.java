/*
 * Sends the user actions of a listing detail screen (rewards, follows, favourites, likes,
 * comments, complaints, reports and invitations) and loads the listing itself, its comments and
 * the reward price list. Every method builds a JsonObject body and calls one of the inherited
 * sendRequest overloads, and an anonymous callback forwards the outcome to the view. Most action
 * methods use the overload that also takes the view, while getInfoData, commentListRequest and
 * getReport use the one without it. The cancel requests report 0 to the view as the new state, and
 * the follow, favourite and like requests pass on the result value the server returns.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferResultEntity;
import com.brinevik.xyb.ui.find.recruit.contract.IdleDetailsContract;

public class IdleDetailsPresenter extends BaseCommonPresenter<IdleDetailsContract.View> implements IdleDetailsContract.Presenter {
    /**
     * This field hides the view field of BaseCommonPresenter. The constructor sets only this one,
     * and every callback and every sendRequest call in this class reads it.
     */
    private IdleDetailsContract.View view;

    public IdleDetailsPresenter(IdleDetailsContract.View view) {
        this.view = view;
    }

    @Override
    public void addRewardRequest(long authorId, long commentId, long postId, String money) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        if (commentId != -1) {
            jsonObject.addProperty("commentId", commentId);
        }
        jsonObject.addProperty("postId", postId);
        jsonObject.addProperty("money", money);
        sendRequest("xyb/xybPostReward/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                // The result body is not read; only success is reported.
                view.onRewardSuccess();
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                // Unlike most methods here, this one passes both the code and the message to the
                // view.
                view.onRewardFailure(errorCode, errorMsg);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void attentionPostRequest(long postId) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("postId", postId);
        // Adds the follow by postId, while cancelAttentionPostRequest removes it by a separate
        // record id.
        sendRequest("xyb/xybPostFollow/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onAttentionPostSuccess(result.getResult());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void attentionUserRequest(long userId) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        // Adds the user follow by userId, while cancelAttentionUserRequest removes it by a
        // separate record id.
        sendRequest("xyb/xybUserFav/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onAttentionUserSuccess(result.getResult());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void cancelAttentionPostRequest(long id) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        sendRequest("xyb/xybPostFollow/del", jsonObject, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
                view.onAttentionPostSuccess(0);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void cancelAttentionUserRequest(long id) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        sendRequest("xyb/xybUserFav/del", jsonObject, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
                view.onAttentionUserSuccess(0);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);

            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void cancelCollectPostRequest(long ids) {
        final JsonObject jsonObject = new JsonObject();
        // The key is named "ids", but a single long is sent as one number, not as an array.
        jsonObject.addProperty("ids", ids);
        sendRequest("xyb/xybRelateFav/del", jsonObject, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
                view.onCollectPostSuccess(0);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);

            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void cancelPraiseCommentRequest(final int position, long ids) {
        final JsonObject jsonObject = new JsonObject();
        // This request has the same endpoint and body as cancelPraisePostRequest; only the
        // callback differs, echoing position back to the view with 0.
        jsonObject.addProperty("ids", ids);
        sendRequest("xyb/xybPostLike/del", jsonObject, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
                view.onPraiseCommentSuccess(position, 0);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);

            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void cancelPraisePostRequest(long ids) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ids", ids);
        sendRequest("xyb/xybPostLike/del", jsonObject, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
                // Passes the whole BooleanResultEntity to the view along with the 0.
                view.onUnPraisePostSuccess(0, result);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);

            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void collectPostRequest(long relateId, final int relateType) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("relateId", relateId);
        jsonObject.addProperty("relateType", relateType);
        sendRequest("xyb/xybRelateFav/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onCollectPostSuccess(result.getResult());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void commentListRequest(int pageNo, int order, long relateId, int relateType) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("order", order);
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("relateId", relateId);
        jsonObject.addProperty("relateType", relateType);
        sendRequest("xyb/xybRelateComment/lists", jsonObject, PostCommentListEntity.class, new HttpResponseCallBack<PostCommentListEntity>() {
            @Override
            public void onRequestSuccess(PostCommentListEntity result) {
                view.onCommentListSuccess(result);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onCommentListFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void commentRequest(String content, long relateId, long replyCommentId, long replyUserId, final int relateType) {
        // Empty or null content stops here: the prompt text is passed to onFailure in the place of
        // an error code, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            view.onFailure("请输入评论内容");
            return;
        }
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("relateId", relateId);
        jsonObject.addProperty("relateType", relateType);
        // replyCommentId is always sent, while replyUserId is added only when positive; for
        // example replyCommentId 0 and replyUserId 0 send "replyCommentId":0 and no replyUserId
        // key.
        jsonObject.addProperty("replyCommentId", replyCommentId);
        if (replyUserId > 0) {
            jsonObject.addProperty("replyUserId", replyUserId);
        }
        sendRequest("xyb/xybRelateComment/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                // Hands the view the server's result value and its addTime together.
                view.onCommentSuccess(result.getResult(), result.getAddTime());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);

            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void complaintsRequest(long postId, long commentId, String content, final int type) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("postId", postId);
        if (commentId != -1) {
            jsonObject.addProperty("commentId", commentId);
        }
        jsonObject.addProperty("content", content);

        sendRequest("xyb/xybPostComplain/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onComplaintsSuccess(result, type);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


    @Override
    public void delCommentReplyRequest(long id) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        // Deletes a comment or reply by its id; the view is told only that the delete succeeded,
        // with no value.
        sendRequest("xyb/xybRelateComment/del", jsonObject, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
               view.onDelCommentReplySuccess();
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void getInfoData(int type, long id) {
        String url = "";
        final JsonObject jsonObject = new JsonObject();
        switch (type){
            case 1:
                url = "xyb/xybRecruit/info";
                jsonObject.addProperty("recruitId",id);
                break;
            case 2:
                url = "xyb/xybIdle/info";
                jsonObject.addProperty("idleId",id);
                break;
            case 3:
                url = "xyb/xybShop/info";
                jsonObject.addProperty("shopId",id);
                break;
            default:
                break;
        }
        // Any other type leaves url empty, so the view gets "数据错误" and nothing is sent.
        if (TextUtils.isEmpty(url)){
            view.onFailure("数据错误");
            return;
        }
        sendRequest(url, jsonObject, EquipmentTransferResultEntity.class, new HttpResponseCallBack<EquipmentTransferResultEntity>() {
            @Override
            public void onRequestSuccess(EquipmentTransferResultEntity result) {
                // A null response and a response whose inner result is null are both reported as
                // "获取信息失败", so getDataSuccess only ever receives a non-null value.
                if (result != null && result.getResult() != null) {
                    view.getDataSuccess(result.getResult());
                } else {
                    view.onFailure("获取信息失败");
                }
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);

            }

            @Override
            public void onRequestStart() {

            }
        });
    }
    /**
     * 举报
     */
    public void getReport(long relateId,String content,int relateType){
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("relateType", relateType);
        jsonObject.addProperty("relateId", relateId);
        jsonObject.addProperty("content", content);
        sendRequest("xyb/xybRelateComplain/add", jsonObject, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestSuccess(AddOkEntity result) {
                // A delivered response whose result flag is false still counts as a failure and is
                // shown as "举报失败".
                if(result.isResult()){
                    view.ReportSuccess();
                }else{
                    view.onFailure("举报失败");
                }
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void inviteRequest(long invitationId, long postId, int position) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("invitationId", invitationId);
        jsonObject.addProperty("postId", postId);
        sendRequest("xyb/xybPostInvitation/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onInviteSuccess(position);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void praiseCommentRequest(final int position, long authorId, long postId, long commentId) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("postId", postId);
        jsonObject.addProperty("commentId", commentId);
        sendRequest("xyb/xybPostLike/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onPraiseCommentSuccess(position, result.getResult());
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);

            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void praisePostRequest(long authorId, long postId) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("postId", postId);
        sendRequest("xyb/xybPostLike/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestSuccess(ResultEntity result) {
                // The view gets the result value and also the whole entity.
                view.onPraisePostSuccess(result.getResult(), result);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void rewardListRequest() {
        final JsonObject jsonObject = new JsonObject();
        // Sends an empty body. A failure is ignored, so on error the view receives nothing.
        sendRequest("xyb/xybPrice/payLists", jsonObject, view, RewardListEntity.class, new HttpResponseCallBack<RewardListEntity>() {
            @Override
            public void onRequestSuccess(RewardListEntity result) {
                view.onRewardListSuccess(result);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {

            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
