/*
 * Backs a category goods list screen with three requests. requestList pages through goods filtered
 * by brand, type or recommendation, requestType loads the sub-types under one parent type id, and
 * getDataList loads the category tree for an area code. The first two pass a BaseView to
 * sendRequest_new along with the body, while getDataList uses the overload without one. All
 * results and failures go to the view captured at construction.
 */
package com.brinevik.xyb.ui.mall.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.ClassifyListBean;
import com.brinevik.xyb.ui.mall.bean.ClassifyMallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.contract.MallClassifyListContract;

import java.util.List;

public class MallClassifyListPresenter extends BaseCommonPresenter<MallClassifyListContract.View> implements MallClassifyListContract.Presenter {
    private MallClassifyListContract.View view;
    private static final String TAG = "MallListPresenter";

    public MallClassifyListPresenter(MallClassifyListContract.View view) {
        this.view = view;
    }

    @Override
    public void requestList(String queryName, String sortName, String desc, int page, String id, boolean bool, BaseView baseView, int recomeId) {
        JsonObject jsonObject = new JsonObject();
        // When non-empty, sortName is sent as the goodsName filter; when null or empty, the key is
        // left out.
        if (!TextUtils.isEmpty(sortName))
            jsonObject.addProperty("goodsName", sortName);
        jsonObject.addProperty("order", desc);
        jsonObject.addProperty("pageNo", page);
        jsonObject.addProperty("pageSize", 10);
        // A non-zero recomeId wins, so only recommendId is sent and id and bool are ignored. With
        // recomeId 0, a non-empty id goes to brandId when bool is true and to typeId otherwise: id
        // "7" with bool false gives typeId "7". An empty id sends no filter at all.
        if(recomeId == 0) {
            if (!TextUtils.isEmpty(id)) {
                //说明是品牌
                if (bool)
                    jsonObject.addProperty("brandId", id);
                else
                    jsonObject.addProperty("typeId", id);
            }
        }else{
            jsonObject.addProperty("recommendId",recomeId);
        }

        sendRequest_new("mall/goods/list", jsonObject, baseView, MallListBean.class, new HttpResponseCallBack<MallListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MallListBean response) {
                view.getDataSuccess(response);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);

            }
        });
    }

    @Override
    public void requestType(String id, BaseView baseView) {
        // An empty parent id fails through the view without any network call being made.
        if (TextUtils.isEmpty(id)) {
            view.onFailure("父类Id不能为空");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 3);
        jsonObject.addProperty("typeId", id);
        sendRequest_new("mall/type/list", jsonObject, baseView, ClassifyListBean.class, new HttpResponseCallBack<ClassifyListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ClassifyListBean response) {
                Log.e(TAG, "onRequestSuccess: ");
                // Only the first group in the response is used, and its inner MallListType list
                // becomes the result. An empty outer list is reported as a failure instead of as
                // an empty result.
                if (response.getList().size() != 0) {
                    List<ClassifyMallBean> beans = response.getList();
                    List<MallListType> types = beans.get(0).getList();
                    view.getTypeSuccess(types);
                } else {
                    view.onFailure("无相关产品");
                }

            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);

            }
        });
    }

    @Override
    public void getDataList(String areaCode) {
        JsonObject jsonObject = new JsonObject();
        // This body carries only areaCode, and the whole ClassifyListBean goes to
        // getClassifyDataSuccess without being unpacked.
        jsonObject.addProperty("areaCode",areaCode);
        sendRequest_new("mall/type/list", jsonObject, ClassifyListBean.class, new HttpResponseCallBack<ClassifyListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ClassifyListBean response) {
                view.getClassifyDataSuccess(response);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);

            }
        });
    }
}
