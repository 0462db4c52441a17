/*
 * Builds the same goods-list and sub-type requests as MallClassifyListPresenter, but for a
 * MallListContract.View and without the area-code category call. requestList pages goods filtered
 * by brand, type or recommendation, and requestType returns the types of the first group under a
 * parent id. Both pass the given BaseView to sendRequest_new and report to the view stored at
 * construction.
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
import com.brinevik.xyb.ui.mall.contract.MallListContract;

import java.util.List;

public class MallListPresenter extends BaseCommonPresenter<MallListContract.View> implements MallListContract.Presenter {
    private MallListContract.View view;
    private static final String TAG = "MallListPresenter";

    public MallListPresenter(MallListContract.View view) {
        this.view = view;
    }

    @Override
    public void requestList(String queryName, String sortName, String desc, int page, String id, boolean bool, BaseView baseView, int recomeId) {
        JsonObject jsonObject = new JsonObject();
        // sortName fills the goodsName filter and is left out when null or empty.
        if (!TextUtils.isEmpty(sortName))
            jsonObject.addProperty("goodsName", sortName);
        jsonObject.addProperty("order", desc);
        jsonObject.addProperty("pageNo", page);
        jsonObject.addProperty("pageSize", 10);
        // The filters take precedence in this order. A non-zero recomeId sends only recommendId;
        // otherwise a non-empty id becomes brandId when bool is true and typeId when it is false.
        // For example, recomeId 0, id "5" and bool true give brandId "5" next to order, pageNo and
        // a fixed pageSize of 10.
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
        // The check runs before any body is built, so an empty id costs no network call and the
        // view gets onFailure at once.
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
                // An empty response list becomes a failure message; otherwise only the types of
                // beans.get(0) reach the view, and any further groups are dropped.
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
}
