/*
 * Manages the user's equipment-transfer listings: a paged list, plus delete, refresh, report and
 * shelve actions keyed by a shop id. Every action sends a small JSON body through the inherited
 * sendRequest and hands the returned entity unchanged to a matching view callback, so any check of
 * the result is left to the view. getList and getReport call the sendRequest overload without the
 * view argument, while the other three pass view. Each failure reaches onFailure with only the
 * error code.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.me.contract.MyEquipmentTransgerContract;

public class MyEquimentTransgerPresenter extends BaseCommonPresenter<MyEquipmentTransgerContract.View> implements MyEquipmentTransgerContract.Presenter {
    public MyEquimentTransgerPresenter(MyEquipmentTransgerContract.View view) {
        this.view = view;
    }

    @Override
    public void getDelete(long shopId) {
        JsonObject body = new JsonObject();
        // shopId is a long added as a JSON number, so large ids keep full precision in the body.
        body.addProperty("shopId", shopId);
        sendRequest("xyb/xybShop/del", body, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                // The AddOkEntity is passed through without checking its result; deciding whether
                // the delete took effect is up to the view.
                view.onDeleteSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    @Override
    public void getList(int pageNum, long userId) {
        JsonObject body = new JsonObject();
        body.addProperty("pageNo", pageNum);
        // Fixed at 15 entries per page. userId comes from the caller, not from the application
        // singleton the member-centre presenters read.
        body.addProperty("pageSize", 15);
        body.addProperty("userId", userId);
        // No view argument here, unlike delete, refresh and shelve.
        sendRequest("xyb/xybShop/lists", body, EquipmentTransferListEntity.class, new HttpResponseCallBack<EquipmentTransferListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(EquipmentTransferListEntity entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    @Override
    public void getRefrsh(long shopId) {
        JsonObject body = new JsonObject();
        body.addProperty("shopId", shopId);
        sendRequest("xyb/xybShop/refresh", body, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                view.onRefrshSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    @Override
    public void getReport(long shopId, String complain) {
        JsonObject body = new JsonObject();
        body.addProperty("shopId", shopId);
        // complain is sent under the key content as given; nothing checks it for emptiness before
        // sending.
        body.addProperty("content", complain);
        sendRequest("xyb/xybRecruitComplain/add", body, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                view.onReportSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    @Override
    public void getShelve(long shopId, int result) {
        JsonObject body = new JsonObject();
        body.addProperty("shopId", shopId);
        // The caller's result value goes out under the key type, passed through without a range
        // check.
        body.addProperty("type", result);
        sendRequest("xyb/xybShop/shelve", body, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                // As with the other actions, the entity reaches the view unexamined.
                view.onShelveSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }
}
