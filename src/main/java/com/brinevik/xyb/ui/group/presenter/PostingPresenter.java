/*
 * Validates and sends new group posts, loads the tag and reward lists the posting screen offers,
 * and saves unsent drafts to shared preferences. Each submit method checks its required text and
 * builds a JSON body with a numeric type: helpSubmitPostRequest sends 1,
 * complaintsSubmitPostRequest 2 and shareSubmitPostRequest 3. It then hands the body to doRequest,
 * whose callback answers through onSubmitSuccess or onSubmitFailure on the view given to the
 * constructor. saveDraft reuses the same three type numbers to pick its storage key.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.group.contract.PostingContract;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

public class PostingPresenter extends BaseCommonPresenter<PostingContract.View> implements PostingContract.Presenter{
    public PostingPresenter(PostingContract.View view) {
        this.view = view;
    }

    @Override
    public void uploadImage(int success, String fail) {

    }

    @Override
    public void uploadVideo(String path) {

    }

    @Override
    public void complaintsSubmitPostRequest(String content, String pics) {
        // Content is the only required field; an empty or null string stops before any request and
        // the view gets a fixed prompt as its failure text. pics is not checked, and a null pics
        // becomes a JSON null in the body.
        if (TextUtils.isEmpty(content)){
            view.onSubmitFailure("请输入帖子内容");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("content", content);
        params.addProperty("pics", pics);
        params.addProperty("type", 2);
        doRequest(params);
    }

    @Override
    public void helpSubmitPostRequest(String content, String pics, long tagId, String rewardNum) {
        if (TextUtils.isEmpty(content)){
            view.onSubmitFailure("请输入帖子内容");
            return;
        }
        // -1 means no tag was chosen. Content is checked first, so with both content and tag
        // missing only the content prompt is shown.
        if (tagId == -1){
            view.onSubmitFailure("请选择帖子标签");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("content", content);
        params.addProperty("pics", pics);
        params.addProperty("tagId", tagId);
        params.addProperty("type", 1);
        // The reward is optional. An empty or null rewardNum leaves the key out of the body
        // entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(rewardNum)){
            params.addProperty("rewardNum", rewardNum);
        }
        doRequest(params);
    }

    @Override
    public void shareSubmitPostRequest(String title, String content, String pics) {
        // The title is checked before the content, so a post missing both reports only the title
        // prompt.
        if (TextUtils.isEmpty(title)){
            view.onSubmitFailure("请输入帖子标题");
            return;
        }
        if (TextUtils.isEmpty(content)){
            view.onSubmitFailure("请输入帖子内容");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("title", title);
        params.addProperty("content", content);
        params.addProperty("pics", pics);
        params.addProperty("type", 3);
        doRequest(params);
    }

    @Override
    public void labelRequest() {
        // The failure callback hands the view the error code, not the message text.
        sendRequest("xyb/xybTag/lists", new JsonObject(), view, LabelListEntity.class, new HttpResponseCallBack<LabelListEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onLabelListFailure(code);
            }

            @Override
            public void onRequestSuccess(LabelListEntity result) {
                view.onLabelListSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void rewardListRequest() {
        // Only a successful load reaches the view; a failed load leaves the view uninformed.
        sendRequest("xyb/xybPrice/payLists", new JsonObject(), view, RewardListEntity.class, new HttpResponseCallBack<RewardListEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
            }

            @Override
            public void onRequestSuccess(RewardListEntity result) {
                view.onRewardListSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void saveDraft(int type, String title, String content, String pics, long tagId, Context context) {
        // Nothing is saved when both content and pics are empty, even if a title or tag was set.
        // Any draft already stored under the key stays as it was.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(pics)){
            return;
        }
        PostEntity info = new PostEntity();
        info.setType(type);
        info.setTitle(title);
        info.setContent(content);
        info.setPics(pics);
        info.setTagId(tagId);
        // The key joins a prefix chosen by type with the id from getUserId_2. For example, type 3
        // for user 42 gives "share_draft,42", so each user keeps one draft per type and a new save
        // replaces the old one.
        String key = "";
        switch (type){
            case 1:
                key = "help_draft," + XYBApplication.getInstance().getUserId_2();
                break;
            case 2:
                key = "complaints_draft," + XYBApplication.getInstance().getUserId_2();
                break;
            case 3:
                key = "share_draft," + XYBApplication.getInstance().getUserId_2();
                break;
        }
        // The whole PostEntity is stored as a single Gson JSON string under that key.
        SharedPreferenceUtils.putString(key, GsonUtils.gosnUtils().getGson().toJson(info), context);
    }

    /**
     * This is the common sender for the three typed submit methods, all posting to
     * xyb/xybPost/add. A failure forwards only the error code to onSubmitFailure.
     */
    private void doRequest(JsonObject params){
        sendRequest_new("xyb/xybPost/add", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
           @Override
           public void onRequestFailed(String code, String message) {
               view.onSubmitFailure(code);
            }

           @Override
            public void onRequestSuccess(ResultEntity result) {
               view.onSubmitSuccess();
            }

           @Override
            public void onRequestStart() {
                
            }
        });
    }

    /**
     * This overload posts to xyb/xybCircle/add with only content and pics and no type. A response
     * counts as success only when its result flag is true; otherwise the view gets a fixed failure
     * message.
     */
    public void complaintsSubmitPostRequest(String content, String pics, boolean hasKnapsack) {
        if (TextUtils.isEmpty(content)){
            view.onSubmitFailure("请输入帖子内容");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("content", content);
        params.addProperty("pics", pics);
        sendRequest("xyb/xybCircle/add", params, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onSubmitFailure(code);
            }

            @Override
            public void onRequestSuccess(AddOkEntity result) {
                if (result.isResult()){
                    view.onSubmitSuccess();
                }else {
                    view.onSubmitFailure("发布失败");
                }
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

}
