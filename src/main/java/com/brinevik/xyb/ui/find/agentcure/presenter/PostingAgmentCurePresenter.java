/*
 * Drives the treatment shop and order screens: it fetches shop or order detail, adds and removes
 * favourites, validates and submits a review, refunds an order and updates its received state.
 * Every method builds a JsonObject, posts it with the inherited sendRequest_new, and forwards the
 * parsed result to a matching view callback, while any request failure goes to view.onFailure with
 * the server's description. The presenter keeps no state beyond the view set in the constructor,
 * so the calls do not depend on each other's order.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.PostingAgmentCureContract;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;

public class PostingAgmentCurePresenter extends BaseCommonPresenter<PostingAgmentCureContract.View>
        implements PostingAgmentCureContract.Presenter {


    public PostingAgmentCurePresenter(PostingAgmentCureContract.View view) {
        this.view = view;
    }

    /**
     * Posts the review built by submitPostRequest; on success the view only hears onSubmitSuccess,
     * and the ResultEntity content is not passed on.
     */
    private void doRequest(JsonObject params){
        sendRequest_new("treat/comment/add", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onSubmitSuccess();
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


    @Override
    public void getDetailRequest(long id,int type) {
        JsonObject params = new JsonObject();
        // Type 1 selects the shop detail by shopId; any other type is treated as an order and
        // looked up by orderId, and both paths end in view.onDetailonSuccess.
        if (type==1){
            params.addProperty("shopId", id);
            doRequestDetail(params);
        }else{
            params.addProperty("orderId", id);
            doRequestDetail_order(params);
        }
    }

    @Override
    public void cancelCollectPostRequest(long id) {
        JsonObject params = new JsonObject();
        // Removes a favourite by sending the id under the ids key; success always reports 0 to
        // onCollectPostSuccess, whereas collectPostRequest passes on the server's result value.
        params.addProperty("ids", id);
        sendRequest_new("treat/fav/del", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onCollectPostSuccess(0);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void collectPostRequest(long id, int type) {
        JsonObject params = new JsonObject();
        params.addProperty("shopId", id);
        sendRequest_new("treat/fav/add", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                // The view receives whatever number the server returns in the result field.
                view.onCollectPostSuccess(result.getResult());
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void submitPostRequest(long id, String describetionStr, String url, String starNum, String orderId) {
        // Checks run in a fixed order and stop at the first failure: empty content, then zero
        // stars, then a missing order id; each reports a message through onFailure and returns
        // without sending.
        if (TextUtils.isEmpty(describetionStr)) {
            view.onFailure("请输入评论内容");
            return;
        }

        // starNum must be a decimal integer string; null or non-numeric text makes
        // Integer.parseInt throw NumberFormatException before any request is made.
        int starNumInt=Integer.parseInt(starNum);
        if (starNumInt==0) {
            view.onFailure("请添加评论星级");
            return;
        }

        if (TextUtils.isEmpty(orderId)) {
            view.onFailure("订单信息获取失败");
            return;
        }

        JsonObject params = new JsonObject();
        params.addProperty("shopId", id);
        params.addProperty("content", describetionStr);
        params.addProperty("pics", url);
        params.addProperty("orderId", orderId);
        // score is sent as the original string, for example "4", not as the parsed int.
        params.addProperty("score", starNum);
        doRequest(params);
    }

    /**
     * 取消订单请求
     * @param shopId
     * @param orderId
     */
    @Override
    public void postCancelOrder(long shopId, long orderId,String message) {
        JsonObject params = new JsonObject();
        // A shopId of -1 leaves shopId out of the refund request, so only orderId and reason are
        // sent.
        if (!(shopId==-1)){
            params.addProperty("shopId",shopId);
        }
        params.addProperty("orderId", orderId);
        params.addProperty("reason", message);
        sendRequest_new("treat/order/refund", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onCancelOrderSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    /**
     * 更新订单状态
     * @param shopId
     * @param orderId
     * @param status
     */
    @Override
    public void postUpdate(long shopId, long orderId, int status) {
        JsonObject params = new JsonObject();
        params.addProperty("shopId",shopId);
        params.addProperty("orderId", orderId);
        // status is sent as isReceive alongside both ids, and success passes the ResultEntity to
        // onUpdateSuccess.
        params.addProperty("isReceive", status);
        sendRequest_new("treat/order/edit", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onUpdateSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


    /**
     * 请求店铺详情
     */
    public void doRequestDetail(JsonObject params) {
        // Shop lookup by shopId; it shares onDetailonSuccess with doRequestDetail_order, so the
        // view gets the same AgmentCureEntity type from either endpoint.
        sendRequest_new("treat/shop/info", params, AgmentCureEntity.class, new HttpResponseCallBack<AgmentCureEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(AgmentCureEntity result) {
                view.onDetailonSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
    /**
     * Order lookup by orderId, reached from getDetailRequest when type is not 1; it is public, so
     * a caller can also pass a prepared params object directly.
     */
    public void doRequestDetail_order(JsonObject params) {
        sendRequest_new("treat/order/info", params, AgmentCureEntity.class, new HttpResponseCallBack<AgmentCureEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(AgmentCureEntity result) {
                view.onDetailonSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

}
