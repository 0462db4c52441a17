/*
 * Submits a second-hand item listing to the add or edit endpoint and loads the item type list used
 * by the form. Unlike the other forms, send checks only the phone number and copies every other
 * field into the body unchanged. The caller's isUpdate flag, not the id, decides both whether id
 * is sent and which endpoint is used. Results reach the view through sendSuccess, getTypeSuccess
 * or onFailure.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.SendIdleContract;
import com.brinevik.xyb.util.AppUtils;

public class SendIdlePresenter extends BaseCommonPresenter<SendIdleContract.View> implements SendIdleContract.Presenter{
    private final static String TAG = SendIdlePresenter.class.getSimpleName();
    /**
     * The callbacks read this field, which the constructor sets; it hides the inherited view
     * field, which this constructor does not assign.
     */
    private SendIdleContract.View view;

    public SendIdlePresenter(SendIdleContract.View view) {
        this.view = view;
    }

    public  void doRequest(JsonObject params) {
        // Uses the sendRequest overload without the view argument; both values of the result flag
        // are delivered to sendSuccess, told apart only by the message.
        sendRequest("xyb/xybIdle/add", params, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                if (entity.isResult()){
                    view.sendSuccess(entity,"发布成功");
                }else {
                    view.sendSuccess(entity,"操作失败");
                }
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }
        });
    }

    public void doUpdate(JsonObject params) {
        sendRequest("xyb/xybIdle/edit", params, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }
            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                if (entity.isResult()){
                    view.sendSuccess(entity,"修改成功");
                }else {
                    view.sendSuccess(entity,"操作失败");
                }
            }
            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }
        });
    }

    @Override
    public void getTypeList() {
        // The type list reuses JobListModel as its response class and is passed to the view
        // unchanged.
        sendRequest("xyb/xybIdleType/lists", new JsonObject(), JobListModel.class, new HttpResponseCallBack<JobListModel>() {
            @Override
            public void onRequestStart() {
            }
            @Override
            public void onRequestSuccess(JobListModel entity) {
                view.getTypeSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }
        });
    }

    @Override
    public void send(final String w_phone, final String w_city, final String w_county, final String w_des, final int w_freight,
                     final String w_front_price, final String w_pic, final String w_sale_price, final String w_province, final String w_title,
                     String typeName, boolean isUpdate, long id) {

        JsonObject params = new JsonObject();
        // An empty phone is left out; a non-empty one that fails AppUtils.phoneIsSuccess stops the
        // whole submission.
        if (!TextUtils.isEmpty(w_phone)){
            if (AppUtils.phoneIsSuccess(w_phone)){
                params.addProperty("mobile",w_phone);
            }else {
                view.onFailure("请输入正确的号码");
                return;
            }
        }
        params.addProperty("city",w_city);
        params.addProperty("county",w_county);
        params.addProperty("desc",w_des);
        // The freight flag becomes one of two text labels: 1 gives the first, any other value the
        // second.
        params.addProperty("freight",w_freight==1?"待议":"包邮");
        params.addProperty("oldPrice",w_front_price);
        params.addProperty("pics", w_pic);
        params.addProperty("price",w_sale_price);
        params.addProperty("province",w_province);
        params.addProperty("title",w_title);
        // Whatever is passed in typeName is what the server receives as typeId.
        params.addProperty("typeId",typeName);
        // The id is added only for an edit; when isUpdate is false the id argument is ignored,
        // e.g. id 0 on a new listing is never sent.
        if (isUpdate){
            params.addProperty("id",id);
        }
        if (isUpdate){
            doUpdate(params);
        }else {
            doRequest(params);
        }
    }
}
