/*
 * Loads one page of the user's treatment orders: getListData builds the JSON query, sends it
 * through the inherited sendRequest_new to the order list endpoint, and hands the parsed
 * AgmentCureListEntity or the error text to the view.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.MyAgmentCureContract;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;

public class MyAgmentCurePresenter extends BaseCommonPresenter<MyAgmentCureContract.View>
        implements MyAgmentCureContract.Presenter {

    public MyAgmentCurePresenter(MyAgmentCureContract.View view) {
        this.view = view;
    }

    @Override
    public void getListData(int page,int status) {
        // The page size is fixed at 20, so page 3 asks for entries 41 to 60.
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", page);
        object.addProperty("pageSize", 20);
        // A status of -1 means no group filter, so the key is left out; any other value is sent as
        // group, for example status 2 adds group 2.
        if (status!=-1){
            object.addProperty("group",status);
        }
        sendRequest_new("treat/order/lists", object, AgmentCureListEntity.class, new HttpResponseCallBack<AgmentCureListEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(AgmentCureListEntity result) {
                view.getListSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
