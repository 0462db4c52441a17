/*
 * Manages a user's idle-item posts: paging the list, and refreshing, deleting, reporting or
 * shelving a single entry by idleId. Each method builds a JsonObject, sends it through the
 * inherited sendRequest and forwards the parsed entity to a view method. Every failure passes only
 * its message to onFailure. Refresh, delete and shelve use an overload that also receives the
 * view, while the list and report calls do not. The view set in the constructor is the only shared
 * state.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.group.contract.MyIdleContract;

public class MyIdlePresenter extends BaseCommonPresenter<MyIdleContract.View> implements MyIdleContract.Presenter {
    public MyIdlePresenter(MyIdleContract.View view) {
        super();
        this.view = view;
    }

    /**
     * The request carries a page size of 10, with pageNo and userId as given. The parsed list goes
     * to RecruitListSuccess.
     */
    @Override
    public void getRecruitList(int pageNo,int pageSize ,long userId) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", pageNo);
        param.addProperty("pageSize", 10);
        param.addProperty("userId", userId);
        sendRequest("xyb/xybIdle/lists",
                param, EquipmentTransferListEntity.class, new HttpResponseCallBack<EquipmentTransferListEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(EquipmentTransferListEntity entity) {
                        view.RecruitListSuccess(entity);
                    }

                    @Override
                    public void onRequestFailed(String message, String reason) {
                        view.onFailure(message);

                    }
                });
    }

    /**
     * Refresh, delete and shelve each send idleId and expect an AddOkEntity; they differ only in
     * path, extra fields and which view method receives the success.
     */
    @Override
    public void getRefrsh(long idleId) {
        JsonObject param = new JsonObject();
        param.addProperty("idleId", idleId);
        sendRequest("xyb/xybIdle/refresh", param, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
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
     * Sends the same single idleId field as getRefrsh, but to the delete path. Success goes to
     * onDeleteSuccess.
     */
    @Override
    public void getDelete(long idleId) {
        JsonObject param = new JsonObject();
        param.addProperty("idleId", idleId);
        sendRequest("xyb/xybIdle/del", param, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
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
     * Sends idleId and the report text together to the complaint path. content is added as given,
     * with no check here for null or empty text.
     */
    @Override
    public void getReport(long idleId, String content) {
        JsonObject param = new JsonObject();
        param.addProperty("idleId", idleId);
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
     * type is passed through unchanged alongside idleId and gets no meaning in this code. The view
     * learns the result only through onShelveSuccess, or through onFailure with the message.
     */
    @Override
    public void getShelve(long idleId, int type) {
        JsonObject param = new JsonObject();
        param.addProperty("idleId", idleId);
        param.addProperty("type", type);
        sendRequest("xyb/xybIdle/shelve", param, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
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
