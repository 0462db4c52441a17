/*
 * Loads the three levels of a region picker: provinces, then cities for a province id, then areas
 * for a city id. Each request posts JSON through OkUtil to a fixed server address rather than
 * through the inherited sendRequest. Each success callback unwraps the data list from the
 * ResponseBean body and hands it to the view. Errors only run JsonCallback's own onError, so the
 * view is not told of failures. The caller drives the order, passing an id taken from one level's
 * result into the next request.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.ui.me.contract.ChooseAddressContract;
import com.brinevik.xyb.util.JsonCallback;
import com.brinevik.xyb.util.OkUtil;
import com.brinevik.xyb.util.ResponseBean;

import java.util.List;

/**
 * 选择地址
 */

public class ChooseAddressPresenter extends BaseCommonPresenter<ChooseAddressContract.View> implements ChooseAddressContract.Presenter {
    private static final String TAG = "ChooseAddressPresenter";

    public ChooseAddressPresenter(ChooseAddressContract.View view) {
        this.view = view;
    }

    @Override
    public void provinceRequest() {
        JsonObject jsonObject = new JsonObject();
        // The body is an empty JsonObject, so the province list is requested with no filter.
        OkUtil.postRequest("http://www.server.example/app/province/list", null, jsonObject, new JsonCallback<ResponseBean<List<ProvinceBean>>>() {

            @Override
            public void onError(Response<ResponseBean<List<ProvinceBean>>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<ResponseBean<List<ProvinceBean>>> response) {
                // The list in response.body().data is passed to the view unchanged.
                view.onProvinceSuccess(response.body().data);

            }
        });

    }

    @Override
    public void cityRequest(String provinceId) {
        JsonObject jsonObject = new JsonObject();
        // The province id is the only filter; nothing here cancels an earlier request, so a
        // previous city result may still arrive after a new one is asked for.
        jsonObject.addProperty("provinceId", provinceId);
        OkUtil.postRequest("http://www.server.example/app/city/list", null, jsonObject, new JsonCallback<ResponseBean<List<CityBean>>>() {

            @Override
            public void onError(Response<ResponseBean<List<CityBean>>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<ResponseBean<List<CityBean>>> response) {
                view.onCitySuccess(response.body().data);
            }
        });

    }

    @Override
    public void areaRequest(String cityId) {
        JsonObject jsonObject = new JsonObject();
        // This follows the same pattern one level down: the city id filters the area list
        // delivered to onAreaSuccess.
        jsonObject.addProperty("cityId", cityId);
        OkUtil.postRequest("http://www.server.example/app/area/list", null, jsonObject, new JsonCallback<ResponseBean<List<MeAreaEntity>>>() {

            @Override
            public void onError(Response<ResponseBean<List<MeAreaEntity>>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<ResponseBean<List<MeAreaEntity>>> response) {
                view.onAreaSuccess(response.body().data);
            }
        });
    }
}
