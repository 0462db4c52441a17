/*
 * Drives a goods detail screen: it fetches one product's details, adds it to the cart, and adds or
 * removes it as a favourite. Each call builds a JSON body and posts it with sendRequest_new to its
 * own "mall/..." path, and every callback reports through the view stored at construction. The
 * favourite and cart callbacks also inspect OkEntity.isResult(), so a request that arrives but
 * returns a zero result still ends in view.onFailure.
 */
package com.brinevik.xyb.ui.mall.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;
import com.brinevik.xyb.ui.mall.contract.GoosInfoContract;

public class GoodsInfoPresenter extends BaseCommonPresenter<GoosInfoContract.View> implements GoosInfoContract.Presenter{

    private GoosInfoContract.View view;
    private static final String TAG = "MallPresenter";

    public GoodsInfoPresenter(GoosInfoContract.View view){
        this.view = view;
    }

    @Override
    public void addCollection(String goodsId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("relateId",goodsId);
        // cancleCollection sends the same type value 1, so adding and removing a favourite use the
        // same relateId and type pair.
        jsonObject.addProperty("type",1);
        sendRequest_new("mall/fav/add", jsonObject, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(OkEntity response) {
                // Any non-zero result counts as success and is passed on unchanged;
                // cancleCollection instead requires exactly 1.
                if( response.isResult() != 0)
                    view.addCollectionSuccess(response.isResult());
                else
                    view.onFailure("收藏失败");
            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);

            }
        });
    }

    @Override
    public void addShoppingCar(String goodsId,int brandId,String propertyIds,int num ) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("brandId", brandId);
        jsonObject.addProperty("goodsId",goodsId);
        // An empty or null propertyIds is sent as the number 0 instead of being left out, so the
        // field is always present: "" gives goodsPropertyIds 0, while "12,15" is sent as that
        // string.
        if(!TextUtils.isEmpty(propertyIds))
            jsonObject.addProperty("goodsPropertyIds",propertyIds);
        else{
            jsonObject.addProperty("goodsPropertyIds",0);
        }
        jsonObject.addProperty("num",num);
        sendRequest_new("mall/cart/add", jsonObject, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(OkEntity response) {
                // On success the view gets the cart count from the response, not the num that was
                // requested.
                if (response.isResult() != 0)
                    view.addShoppingCarSuccess(response.getCartCount());
                else
                    view.onFailure("商品加入失败");
            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);

            }
        });
    }

    @Override
    public void cancleCollection(String relateId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("relateId",relateId);
        jsonObject.addProperty("type",1);
        sendRequest_new("mall/fav/del", jsonObject, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(OkEntity response) {
                // Only a result of exactly 1 counts as success, so a value such as 2 is reported
                // as a failure here although addCollection would accept it.
                if( response.isResult() == 1)
                    view.cancleCollectionSuccess();
                else
                    view.onFailure("取消收藏失败");
            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);

            }
        });      }

    @Override
    public void getDataList(String goodsId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("goodsId", goodsId);
        sendRequest_new("mall/goods/info", jsonObject, GoodsInfoBean.class, new HttpResponseCallBack<GoodsInfoBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(GoodsInfoBean response) {
                Log.e(TAG, "onRequestSuccess: ");
                view.getListSuccess(response);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                // The string error code becomes an int for the two-argument onFailure: null or ""
                // gives 0, and "404" gives 404.
                view.onFailure(message,TextUtils.isEmpty(code) ? 0 :Integer.parseInt(code));

            }
        });
    }
}
