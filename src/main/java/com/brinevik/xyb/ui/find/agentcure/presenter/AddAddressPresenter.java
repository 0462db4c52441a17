/*
 * Checks the fields of an address form in a fixed order. At the first failure it reports one
 * message through view.onFailure and stops. Only when every check passes does saveData build the
 * JSON body and send it to the edit endpoint if an address id is given, or to the add endpoint if
 * not. The add and edit requests handle their replies the same way: a nonzero result goes to
 * saveSuccess with its own message, and a zero result or a network failure goes to onFailure.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.AddAddressContract;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.util.AppUtils;

public class AddAddressPresenter extends BaseCommonPresenter<AddAddressContract.View> implements AddAddressContract.Presenter {
    /**
     * This view is set in the constructor and receives both the validation messages and the
     * replies from the requests.
     */
    private AddAddressContract.View view;

    public AddAddressPresenter(AddAddressContract.View view) {
        this.view = view;
    }

    /**
     * Sends a new address. The body has no addressId, and a reply with a nonzero result is
     * reported as "添加成功".
     */
    private void PostData_Add(JsonObject jsonObject) {
        sendRequest_new("user/address/add", jsonObject, ResultEntity.class,
                new HttpResponseCallBack<ResultEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(ResultEntity result) {
                        // A zero result counts as a failure even though the request itself
                        // completed.
                        if(result.getResult() != 0L){
                            view.saveSuccess(result, "添加成功");
                        }else {
                            view.onFailure("操作失败");
                        }
                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        // The view receives the error code, not errorMsg.
                        view.onFailure(errorCode);
                    }
                });
    }

    /**
     * Sends a changed address. Here the body also carries addressId, and a reply with a nonzero
     * result is reported as "编辑成功".
     */
    private void PostData_Update(JsonObject jsonObject) {
        sendRequest_new("user/address/edit", jsonObject, ResultEntity.class,
                new HttpResponseCallBack<ResultEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(ResultEntity result) {
                        if(result.getResult() != 0L){
                            view.saveSuccess(result, "编辑成功");
                        }else {
                            view.onFailure("操作失败");
                        }
                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        view.onFailure(errorCode);
                    }
                });
    }

    @Override
    public void saveData(String addressId,String name, String phone, ProvinceBean provinceBean,
                         CityBean cityBean, MeAreaEntity areaBean, String desc,int isDefault ,boolean isAdd) {
        JsonObject jsonObject = new JsonObject();
        // The checks return at the first failure, so the view gets exactly one message per call.
        if (TextUtils.isEmpty(name)) {
            view.onFailure("请填写收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            view.onFailure("请填写手机号码");
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            // The phone number's format is judged by AppUtils.phoneIsSuccess.
            if (!AppUtils.phoneIsSuccess(phone)) {
                view.onFailure("请输入正确的号码");
                return;
            }
            jsonObject.addProperty("mobile", phone);
        }
        // A null areaBean means no region was chosen, which is reported as "请选择所在地区".
        if (areaBean == null) {
            view.onFailure("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            view.onFailure("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            view.onFailure("请填写收货人");
            return;
        }
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("mobile", phone);
        jsonObject.addProperty("province", provinceBean.getProvince());
        jsonObject.addProperty("city", cityBean.getCity());
        jsonObject.addProperty("area", areaBean.getArea());
        jsonObject.addProperty("street", desc);
        // isDefault is passed through as the caller's int, without any check.
        jsonObject.addProperty("isDefault", isDefault);
        jsonObject.addProperty("provinceId", provinceBean.getProvinceId());
        jsonObject.addProperty("cityId", cityBean.getCityId());
        jsonObject.addProperty("areaId", areaBean.getAreaId());
       // A non-empty addressId selects the edit endpoint and is added to the body. A null or empty
       // one selects the add endpoint.
       if(!TextUtils.isEmpty(addressId)){
           jsonObject.addProperty("addressId", addressId);
           PostData_Update(jsonObject);
       }else {
           PostData_Add(jsonObject);
       }
    }
}
