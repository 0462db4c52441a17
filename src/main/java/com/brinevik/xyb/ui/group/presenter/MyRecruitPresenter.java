/*
 * Manages a user's recruitment posts: paging the list, and refreshing, deleting, reporting or
 * shelving one post by recruitId. Each method builds a JsonObject, sends it through the inherited
 * sendRequest and forwards the parsed entity to a view method, and every failure passes only its
 * message to onFailure. Refresh, delete and shelve use the overload that also receives the view.
 * Those three take recruitId as an int, while report takes a long. The view set in the constructor
 * is the only shared state.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.group.contract.MyRecruitContract;

public class MyRecruitPresenter extends BaseCommonPresenter<MyRecruitContract.View> implements MyRecruitContract.Presenter {
    public MyRecruitPresenter(MyRecruitContract.View view) {
        super();
        this.view = view;
    }

    /**
     * Sends a page size of 10 with pageNo and userId, and the parsed RecruitListEntity goes to
     * RecruitListSuccess.
     */
    @Override
    public void getRecruitList(int pageNo, long userId) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", pageNo);
        param.addProperty("pageSize", 10);
        param.addProperty("userId", userId);
        sendRequest("xyb/xybRecruit/lists",
                param, RecruitListEntity.class, new HttpResponseCallBack<RecruitListEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(RecruitListEntity entity) {
                        view.RecruitListSuccess(entity);
                    }

                    @Override
                    public void onRequestFailed(String message, String reason) {
                        view.onFailure(message);

                    }
                });
    }

    /**
     * recruitId is an int here, as in getDelete and getShelve, while getReport sends a long under
     * the same field name.
     */
    @Override
    public void getRefrsh(int recruitId) {
        JsonObject param = new JsonObject();
        param.addProperty("recruitId", recruitId);
        sendRequest("xyb/xybRecruit/refresh", param, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                view.onRefrshSuccess(entity);
            }

            @Override
            public void onRequestFailed(String message, String reason) {
                view.onFailure(message);
            }
        });
    }

    /**
     * Sends recruitId alone to the delete path. Success goes to onDeleteSuccess and failure to
     * onFailure.
     */
    @Override
    public void getDelete(int recruitId) {
        JsonObject param = new JsonObject();
        param.addProperty("recruitId", recruitId);
        sendRequest("xyb/xybRecruit/del", param, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                view.onDeleteSuccess(entity);
            }

            @Override
            public void onRequestFailed(String message, String reason) {
                view.onFailure(message);
            }
        });
    }

    /**
     * Posts to the same complaint path that MyIdlePresenter uses for idle reports, but keys the
     * body by recruitId instead of idleId, alongside the content text.
     */
    @Override
    public void getReport(long recruitId, String content) {
        JsonObject param = new JsonObject();
        param.addProperty("recruitId", recruitId);
        param.addProperty("content", content);
        sendRequest("xyb/xybRecruitComplain/add", param, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                view.onReportSuccess(entity);
            }

            @Override
            public void onRequestFailed(String message, String reason) {
                view.onFailure(message);
            }
        });
    }

    /**
     * type travels unchanged next to recruitId. The response goes to onShelveSuccess, and a
     * failure sends only the message to onFailure.
     */
    @Override
    public void getShelve(int recruitId, int type) {
        JsonObject param = new JsonObject();
        param.addProperty("recruitId", recruitId);
        param.addProperty("type", type);
        sendRequest("xyb/xybRecruit/shelve", param, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                view.onShelveSuccess(entity);
            }

            @Override
            public void onRequestFailed(String message, String reason) {
                view.onFailure(message);
            }
        });
    }
}
