/*
 * Manages the user's shipping addresses: it lists them, deletes one, and rewrites one with a
 * changed default flag. Delete and edit add the current user id from XYBApplication, and both take
 * a list position that is handed back unchanged to the view on success. Every failure goes to
 * view.onFailure.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.agentcure.contract.ShippingContract;
import com.brinevik.xyb.ui.find.bean.AddressListEntity;

public class ShippingListPresenter extends BaseCommonPresenter<ShippingContract.View>
        implements ShippingContract.Presenter {
    /**
     * Hides the inherited view field; the constructor and callbacks use this one.
     */
    private ShippingContract.View view;

    public ShippingListPresenter(ShippingContract.View view) {
        this.view = view;
    }

    @Override
    public void getListData(int pageNo) {
        // The list request sends an empty JsonObject as its body.
        JsonObject params = new JsonObject();
        sendRequest_new("user/address/lists", params, AddressListEntity.class, new HttpResponseCallBack<AddressListEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(AddressListEntity result) {
                view.getListSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void deletData(String id,int position) {
        JsonObject params = new JsonObject();
        params.addProperty("addressId", id);
        // userId is read from the application instance at call time.
        params.addProperty("userId", XYBApplication.getInstance().getUserId_2());
        sendRequest_new("user/address/del", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                // A result of 0 means the server did not delete the address and is reported as a
                // failure; any non-zero value passes the position to deletSuccess.
                if(result.getResult()!=0){
                    view.deletSuccess(position);
                }else{
                    view.onFailure("删除失败");
                }
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void defultImage(String addressId,String name,String mobile ,String province,String city,String area,
                            String provinceId,String cityId,String areaId,String street,int isDefult, int position) {
        // Sends the complete address, not just the flag: every field is resent under the same
        // addressId with isDefault taken from isDefult, so blank arguments go out as given.
        JsonObject params = new JsonObject();
        params.addProperty("addressId", addressId);
        params.addProperty("name", name);
        params.addProperty("mobile", mobile);
        params.addProperty("province", province);
        params.addProperty("city", city);
        params.addProperty("area", area);
        params.addProperty("street", street);
        params.addProperty("isDefault", isDefult);
        params.addProperty("provinceId", provinceId);
        params.addProperty("cityId", cityId);
        params.addProperty("areaId", areaId);
        // The same application user id as in deletion is attached.
        params.addProperty("userId", XYBApplication.getInstance().getUserId_2());
        sendRequest_new("user/address/edit", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                // Unlike deletion, the result value is not checked; any successful response
                // reports the position to defultSuccess.
                view.defultSuccess( position);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
