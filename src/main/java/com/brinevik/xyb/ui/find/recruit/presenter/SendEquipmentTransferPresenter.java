/*
 * Validates a shop-transfer listing form, builds its JSON body and submits it to the add or edit
 * endpoint, with outcomes reported through the view. send checks required fields one at a time in
 * a fixed order and returns at the first failure, so the user sees only the earliest problem. A
 * non-empty id both adds the id field and routes the request to edit.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.recruit.contract.SendEquipmentTransferContract;
import com.brinevik.xyb.util.AppUtils;

public class SendEquipmentTransferPresenter extends BaseCommonPresenter<SendEquipmentTransferContract.View> implements SendEquipmentTransferContract.Presenter {

    public SendEquipmentTransferPresenter(SendEquipmentTransferContract.View view) {
        this.view = view;
    }

    /*
        新增装备转让信息
     */
    private void doRequest(JsonObject params) {
        // Both values of the result flag go to sendSuccess with different messages, so the view
        // must inspect the entity to tell them apart; request failures go to onFailure.
        sendRequest("xyb/xybShop/add", params, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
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

    /*
        编辑装备转让信息
     */

    private void doUpdate(JsonObject params) {
        sendRequest("xyb/xybShop/edit", params,view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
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
    public void send(String phone, String id,String title,String area,String rent,String province,String city, String county, String address,
                     String price, String wide,String deep,String height,String slope, String shopStatus,String shopType, String desc, String picUrls, int freight) {
        JsonObject params = new JsonObject();
        // The id is included only when editing, the same condition that picks doUpdate at the end.
        if (!TextUtils.isEmpty(id)){
            params.addProperty("id", id);
        }
        if (TextUtils.isEmpty(title)){
            view.onFailure("标题不能为空");
            return;
        }
        params.addProperty("title",title);

        // freight works as a flag: only 1 requires a transfer fee; any other value sends an empty
        // price, e.g. freight 0 with price "500" still sends "".
        if (freight!=1){
            params.addProperty("price","");
        }else {
            if (TextUtils.isEmpty(price)){
                view.onFailure("请输入转让费");
                return;
            }
            params.addProperty("price",price);
        }
        // Rent, area, shop status and shop type are all required and are checked in this order.
        if (TextUtils.isEmpty(rent)){
            view.onFailure("请输入租金");
            return;
        }
        params.addProperty("rent",rent);

        if (TextUtils.isEmpty(area)){
            view.onFailure("请输入店铺面积");
            return;
        }
        params.addProperty("area",area);

        if (TextUtils.isEmpty(shopStatus)){
            view.onFailure("请选择店铺状态");
            return;
        }
        params.addProperty("shopState",shopStatus);

        if (TextUtils.isEmpty(shopType)){
            view.onFailure("请选择店铺类型");
            return;
        }
        params.addProperty("shopType",shopType);

        // Only province is checked; city and county are sent as passed.
        if (TextUtils.isEmpty(province)){
            view.onFailure("请选择地区");
            return;
        }
        params.addProperty("province",province);
        params.addProperty("city",city);
        params.addProperty("county",county);

        if (TextUtils.isEmpty(address)){
            view.onFailure("请输入详细地址");
            return;
        }
        params.addProperty("address",address);

        // Dimensions and floor are optional and sent as given; slope goes out under the key floor.
        params.addProperty("wide",wide);
        params.addProperty("deep",deep);
        params.addProperty("height",height);
        params.addProperty("floor",slope);

        // At least one picture is required, expressed as a non-empty picUrls string; desc is sent
        // without a check.
        if (TextUtils.isEmpty(picUrls)){
            view.onFailure("请至少添加一张照片");
            return;
        }
        params.addProperty("pics", picUrls);
        params.addProperty("desc", desc);

        // The phone is checked last, so a bad number is reported only after every other field has
        // passed; an empty phone is left out.
        if (!TextUtils.isEmpty(phone)){
            if (AppUtils.phoneIsSuccess(phone)){
                params.addProperty("mobile",phone);
            }else {
                view.onFailure("请输入正确的号码");
                return;
            }
        }

        if (!TextUtils.isEmpty(id)){
            doUpdate(params);
        }else {
            doRequest(params);
        }
    }
}
