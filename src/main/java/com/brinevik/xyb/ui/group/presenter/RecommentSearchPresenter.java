/*
 * Runs a paged keyword search against xiyitong/query with ten results per page. It passes the
 * parsed list, or the failure code, to the view.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.RecommentSearchContract;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;

public class RecommentSearchPresenter extends BaseCommonPresenter<RecommentSearchContract.View> implements RecommentSearchContract.Presenter {
    private static final String TAG = "NewSearchPresenter";

    public RecommentSearchPresenter(RecommentSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void requestData(String name, int pageNo, int type) {
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        params.addProperty("queryName", name);

        // A type of 1 is sent as 4, and any other value passes through unchanged. For example, 1
        // becomes 4 while 2 stays 2.
        if(type!=1){
            params.addProperty("type", type);

        }else{
            params.addProperty("type", 4);

        }

        sendRequest_new("xiyitong/query", params, SearchListBean.class, new HttpResponseCallBack<SearchListBean>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(SearchListBean result) {

                // Every success is logged under TAG before the result goes to the view.
                Log.e(TAG, "onRequestSuccess: " );
                view.getDataSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

}
