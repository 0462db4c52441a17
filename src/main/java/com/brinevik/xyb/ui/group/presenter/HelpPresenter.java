/*
 * Fetches home-screen data over the network: coupon checks, an H5 popup, the latest version info,
 * a new-post flag, the home index, a shop list and two paged post lists. Each public method builds
 * a Gson JsonObject of request fields and passes it, with a path and a response class, to the
 * inherited sendRequest or sendRequest_new. It then forwards the parsed entity to a matching
 * method on the view. The view reference set by the constructor is the only state the callbacks
 * share, so it must be set before any request is made. Some callbacks pass failures on to the view
 * and others drop them.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.group.contract.HelpContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

public class HelpPresenter extends BaseCommonPresenter<HelpContract.View> implements HelpContract.Presenter {
    /**
     * Log tag, used only by the success log in getRedBack.
     */
    private static final String TAG = "HelpPresenter";

    /**
     * Puts the view into the inherited view field, which every callback below reads when a
     * response arrives.
     */
    public HelpPresenter(HelpContract.View view) {
        super();
        this.view = view;
    }


    /**
     * Sends the check flag together with a fixed code of "login". Because the flag is final, the
     * callback can capture it and use it again later to choose the receiver: true goes to
     * requestCheckCoupon and false goes to requestRedMoney.
     */
    @Override
    public void checkToastRedMoney(final boolean check) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("check" , check);
        jsonObject.addProperty("code" , "login");
        sendRequest_new("user/coupon/daysCoupon", jsonObject, RedMoneyEntity.class, new HttpResponseCallBack<RedMoneyEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(RedMoneyEntity object) {
                if (check) {
                    view.requestCheckCoupon(object);
                } else {
                    view.requestRedMoney(object);
                }
            }

            // A failure is not reported to the view for this request, so the view gets neither
            // callback.
            @Override
            public void onRequestFailed(String message, String code) {

            }
        });
    }

    /**
     * Requests popup data with an empty body. On success the bean goes to getH5Dialog; on failure
     * only the message reaches onFailure and the second string is dropped.
     */
    @Override
    public void getDialoge() {
        sendRequest_new("userInfo/app/popup", new JsonObject(), HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(HttpDialogBean entity) {
                view.getH5Dialog(entity);
            }

            @Override
            public void onRequestFailed(String message, String reason) {
                view.onFailure(message);
            }
        });
    }


    /**
     * Uses sendRequest rather than sendRequest_new, with an empty body. The result goes to
     * getLatestSuccess, and a failure leaves the view untouched.
     */
    @Override
    public void getLatest() {
        sendRequest("xyb/xybVer/getLatest", new JsonObject(), UpdateInfoEntity.class, new HttpResponseCallBack<UpdateInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UpdateInfoEntity entity) {
                view.getLatestSuccess(entity);
            }

            @Override
            public void onRequestFailed(String message, String reason) {

            }
        });
    }

    /**
     * 获取是否有新消息
     */


    @Override
    public void getNewMessage() {
        sendRequest("xyb/xybPost/isNew", new JsonObject(), ResultBooleanEntity.class, new HttpResponseCallBack<ResultBooleanEntity>() {
            @Override
            public void onRequestStart() {
            }

            // The boolean result entity is handed to onPostIsNewSuccess unchanged. On failure only
            // the first string, s, reaches onFailure.
            @Override
            public void onRequestSuccess(ResultBooleanEntity data) {
                view.onPostIsNewSuccess(data);
            }

            @Override
            public void onRequestFailed(String s, String s1) {
                view.onFailure(s);
            }
        });
    }

    /**
     * This is not an interface override, and unlike most requests here it also passes the view to
     * sendRequest_new. The version string is the only request field.
     */
    public void getRedBack(String version) {
        JsonObject param = new JsonObject();
        param.addProperty("version", version);
        sendRequest_new("userInfo/index", param, view, NewHomeInfoBean.class, new HttpResponseCallBack<NewHomeInfoBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(NewHomeInfoBean count) {
                // Writes the whole entity's toString at error level on every success, before any
                // view update runs.
                Log.e(TAG, "onRequestSuccess: " + count.toString());
                // Splits one response into eight view updates in a fixed order: type list,
                // banners, search banners, the new-user popup flag with its data, H5 data, icons,
                // the whole entity, then post H5. Reordering these lines changes the order in
                // which the view receives them.
                view.getMallTypeSuccess(count.getCommendTypeList());
                view.onBannerSuccess(count.getBannerList());
                view.onSearchBannerSuccess(count.getQueryAdvList());
                view.getNewPeopleRedDialog(count.isPop(), count.getNewPop());
                view.getH5Success(count.getH5());
                view.showIcon(count.getAppIconList());
                view.indexSuccess(count);
                view.getPosstH5(count.getPostH5());
            }

            @Override
            public void onRequestFailed(String message, String reason) {
                // A failure goes to onNetFailure here, not to onFailure as in getDialoge.
                view.onNetFailure(message);
            }
        });
    }


    @Override
    public void getShopInfo() {
        sendRequest_new("receipt/shop/list", new JsonObject(), ShopListInfoEntity.class, new HttpResponseCallBack<ShopListInfoEntity>() {
            @Override
            public void onRequestStart() {
            }

            // The shop list entity goes straight to OnSuccessShop.
            @Override
            public void onRequestSuccess(ShopListInfoEntity entity) {
                view.OnSuccessShop(entity);
            }

            // This is the only failure handler here that forwards both strings, passing them to
            // requestErroe.
            @Override
            public void onRequestFailed(String message, String reason) {
                view.requestErroe(message, reason);
            }
        });
    }

    /**
     * Sends only pageNo. Success and failure go to the same onSuccess and onNetFailure used by
     * postListRequest, so those callbacks do not tell the view which of the two lists answered.
     */
    @Override
    public void getselectionList(int pageNo) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", pageNo);
        sendRequest_new("xyb/xybPostJournal/list", param, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String message, String reason) {
                view.onNetFailure(message);
            }
        });
    }

    /**
     * A value of -1 for isEssence, userId or tagId leaves that field out of the request; any other
     * value, including 0, is sent. Example: postListRequest(2, -1, 42, 1) sends pageNo 2, pageSize
     * 15, type 1, isEssence 1 and userId 42, but no tagId.
     */
    @Override
    public void postListRequest(int pageNo, long tagId, long userId, int isEssence) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", pageNo);
        // Page size and type are fixed at 15 and 1 for every call, whatever the filters.
        param.addProperty("pageSize", 15);
        param.addProperty("type", 1);
        if (isEssence != -1) param.addProperty("isEssence", isEssence);
        if (userId != -1) param.addProperty("userId", userId);
        if (tagId != -1) param.addProperty("tagId", tagId);
        sendRequest("xyb/xybPost/lists", param, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {
            }


            @Override
            public void onRequestSuccess(PostListEntity entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String message, String reason) {
                view.onNetFailure(message);
            }
        });
    }
}
