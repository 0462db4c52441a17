/*
 * Sends the teacher-list, like/unlike and follow/unfollow requests through the inherited
 * sendRequest and reports every outcome to the view passed to the constructor. Both toggle methods
 * share one shape: action 0 calls an add endpoint, and any other action value calls the matching
 * del endpoint. Transport failures forward the server's error message to onFailure. A reply that
 * arrives but signals failure produces a fixed message instead. The caller's list position passes
 * through untouched, so the view can update the matching row.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.find.bean.TeachersListEntity;
import com.brinevik.xyb.ui.group.contract.TeachersContract;

public class TeachersContractPresenter extends BaseCommonPresenter<TeachersContract.View> implements
        TeachersContract.Presenter {
    /**
     * Every callback in this class reports to this view, so it must be set before any request is
     * sent.
     */
    private TeachersContract.View view;

    public TeachersContractPresenter(TeachersContract.View view) {
        this.view = view;
    }

    /**
     * With action 0 the id is sent under the key teacherId to the add endpoint; with any other
     * action it is sent under the key id to the del endpoint. postion is final so the anonymous
     * callbacks can capture it.
     */
    @Override
    public void addPraise(int action, long id, final int postion) {
        JsonObject requestParams = new JsonObject();
        if (action == 0) {
            requestParams.addProperty("teacherId", id);
            sendRequest("xyb/xybTeacherLike/add", requestParams, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String errMsg, String errCode) {
                    view.onFailure(errMsg);
                }

                @Override
                public void onRequestSuccess(OkEntity response) {
                    // The add reply carries an int result: any non-zero value counts as success
                    // and is handed to the view. For example, a result of 7 gives praiseSuccess(7,
                    // postion), while 0 gives the failure message.
                    if (response.isResult() != 0) {
                        view.praiseSuccess(response.isResult(), postion);
                    } else {
                        view.onFailure("点赞失败");
                    }
                }
            });
        } else {
            requestParams.addProperty("id", id);
            sendRequest("xyb/xybTeacherLike/del", requestParams, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String errMsg, String errCode) {
                    view.onFailure(errMsg);
                }

                @Override
                public void onRequestSuccess(AddOkEntity response) {
                    // The del reply uses a boolean result instead, so only true reaches
                    // unPraiseSuccess.
                    if (response.isResult()) {
                        view.unPraiseSuccess(postion);
                    } else {
                        view.onFailure("取消点赞失败");
                    }
                }
            });
        }
    }

    /**
     * Sends an empty parameter object and passes the whole response to the view without checking
     * any result field.
     */
    @Override
    public void getData() {
        JsonObject requestParams = new JsonObject();
        sendRequest("xyb/xybTeacher/lists", requestParams, TeachersListEntity.class, new HttpResponseCallBack<TeachersListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errMsg, String errCode) {
                view.onFailure(errMsg);
            }

            @Override
            public void onRequestSuccess(TeachersListEntity response) {
                view.getDataSuccess(response);
            }
        });
    }

    /**
     * Follows the same add/del split as addPraise, but sends userId to the xybUserFav endpoints
     * and reports to likeSuccess or unLlikeSuccess.
     */
    @Override
    public void addFoucs(int action, long id, final int postion) {
        JsonObject requestParams = new JsonObject();
        if (action == 0) {
            requestParams.addProperty("userId", id);
            sendRequest("xyb/xybUserFav/add", requestParams, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String errMsg, String errCode) {
                    view.onFailure(errMsg);
                }

                @Override
                public void onRequestSuccess(OkEntity response) {
                    if (response.isResult() != 0) {
                        view.likeSuccess(response.isResult(), postion);
                    } else {
                        view.onFailure("关注失败");
                    }
                }
            });
        } else {
            requestParams.addProperty("id", id);
            sendRequest("xyb/xybUserFav/del", requestParams, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String errMsg, String errCode) {
                    view.onFailure(errMsg);
                }

                @Override
                public void onRequestSuccess(AddOkEntity response) {
                    if (response.isResult()) {
                        view.unLlikeSuccess(postion);
                    } else {
                        view.onFailure("取消关注失败");
                    }
                }
            });
        }

    }
}
