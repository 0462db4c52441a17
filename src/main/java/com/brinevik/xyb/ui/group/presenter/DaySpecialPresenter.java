/*
 * Requests one page of mall/seckill/list, ten items per page and filtered by an int date, through
 * sendRequest_new. It passes the resulting DaySpecialListEntity to getListSuccess, or the error
 * code to onFailure.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.DaySpecialListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.DaySpecialContract;

public class DaySpecialPresenter extends BaseCommonPresenter<DaySpecialContract.View> implements DaySpecialContract.Presenter {
    public DaySpecialPresenter(DaySpecialContract.View view){
        super();
        this.view = view;
    }

    public void postListRequest(int page,int date){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("pageNo",page);
        jsonObject.addProperty("pageSize",10);
        // The date is sent exactly as the caller passes it; no conversion or check happens here.
        jsonObject.addProperty("date",date);
        sendRequest_new("mall/seckill/list", jsonObject, DaySpecialListEntity.class, new HttpResponseCallBack<DaySpecialListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(DaySpecialListEntity entity) {
                view.getListSuccess(entity);
            }
        });
    }
}
