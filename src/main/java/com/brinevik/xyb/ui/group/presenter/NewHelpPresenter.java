/*
 * Turns view requests for the community and home screens into network calls and routes each parsed
 * reply back to a view callback. Every request method builds a JsonObject body and passes it, with
 * an endpoint path, a response class and an anonymous HttpResponseCallBack, to the inherited
 * sendRequest or sendRequest_new. The callback then forwards the entity or the error code to the
 * view stored by the constructor, so results reach the view after the method has returned.
 * showNotice is the only method that makes no request; it sets banner visibility from the
 * notification setting and a stored day string. getRedBack spreads one home-info reply across many
 * view callbacks.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.group.contract.NewCommentContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

public class NewHelpPresenter extends BaseCommonPresenter<NewCommentContract.View> implements NewCommentContract.Presenter {
    /**
     * Log tag; only getRedBack writes with it, logging the whole parsed home-info entity on
     * success.
     */
    private final static String TAG = "HelpPresenter";

    public NewHelpPresenter(NewCommentContract.View view) {
        // Stores the view in the inherited field that every callback below dereferences, so the
        // presenter reports only to the view it was built with.
        this.view = view;
    }

    /**
     * Requests the shop list with an empty body. Unlike the post-list methods, a failure hands the
     * view both the error code and the message through requestErroe.
     */
    @Override
    public void getShopInfo(){
        JsonObject data = new JsonObject();
        sendRequest_new("receipt/shop/list", data, ShopListInfoEntity.class, new HttpResponseCallBack<ShopListInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ShopListInfoEntity entity) {
                view.OnSuccessShop(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.requestErroe(errorCode,errorMsg);
            }
        });
    }

    /**
     * 精选贴
     */
    @Override
    public void getselectionList(int pageNo) {
        // The body carries only the page number. Both outcomes reuse the onSuccess and
        // onNetFailure callbacks that postListRequest also uses, so the view cannot tell the two
        // replies apart by callback.
        JsonObject data = new JsonObject();
        data.addProperty("pageNo",pageNo);
        sendRequest_new("xyb/xybPostJournal/list", data, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onNetFailure(errorCode);
            }
        });
    }

    /**
     * 社区帖，值为-1的筛选条件不传
     */
    @Override
    public void postListRequest(int pageNo,
                                long tagId, long userId, int isEssence) {
        JsonObject data = new JsonObject();
        data.addProperty("pageNo",pageNo);
        // Page size is fixed at 15 and type at 1 for every call; only the three filters vary.
        data.addProperty("pageSize",15);
        data.addProperty("type",1);
        // Each filter is sent only when it is not -1. For example, tagId 5, userId -1 and
        // isEssence -1 sends pageNo, pageSize, type and tagId=5 and nothing else, while 0 is a
        // real value and is still sent.
        if(isEssence!=-1){
            data.addProperty("isEssence",isEssence);
        }

        if(userId!=-1){
            data.addProperty("userId",userId);
        }

        if(tagId!=-1){
            data.addProperty("tagId",tagId);
        }

        sendRequest("xyb/xybPost/lists", data, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onNetFailure(errorCode);
            }
        });
    }

    /**
     * 最新版本信息
     */
    @Override
    public void getLatest() {
        JsonObject data = new JsonObject();
        // An empty body asks for the latest version record. Failures are dropped, so the view gets
        // no callback at all when this call fails.
        sendRequest("xyb/xybVer/getLatest", data, UpdateInfoEntity.class, new HttpResponseCallBack<UpdateInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UpdateInfoEntity entity) {
                view.getLatestSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 查询是否有新帖
     */
    @Override
    public void getNewMessage() {
        JsonObject data = new JsonObject();
        // Sends an empty body; the boolean reply goes to onPostIsNewSuccess and any failure to the
        // generic onFailure with only the code.
        sendRequest("xyb/xybPost/isNew", data, ResultBooleanEntity.class, new HttpResponseCallBack<ResultBooleanEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ResultBooleanEntity entity) {
                view.onPostIsNewSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * 获取H5弹窗信息
     *
     */
    @Override
    public void getDialoge() {
        JsonObject data = new JsonObject();
        // The popup data is read through sendRequest_new and passed to getH5Dialog unchanged.
        sendRequest_new("userInfo/app/popup", data, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(HttpDialogBean entity) {
                view.getH5Dialog(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                view.onFailure(errorCode);
            }
        });
    }

    /**
     * 获取红包信息
     *
     * @param check 为true时回调requestCheckCoupon，否则回调requestRedMoney
     */
    @Override
    public void checkToastRedMoney(final boolean check) {
        JsonObject data = new JsonObject();
        // check is both sent to the server and captured by the callback, which is why it is final,
        // to pick the view method that receives the reply; code is always the literal login.
        data.addProperty("check", check);
        data.addProperty("code", "login");
        sendRequest_new("user/coupon/daysCoupon", data, RedMoneyEntity.class, new HttpResponseCallBack<RedMoneyEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(RedMoneyEntity entity) {
                // true routes the reply to requestCheckCoupon and false to requestRedMoney; both
                // receive the same RedMoneyEntity.
                if (check) {
                    view.requestCheckCoupon(entity);
                } else {
                    view.requestRedMoney(entity);
                }
            }

            // Failures are ignored, so neither coupon callback fires when the request fails.
            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Shows or hides both layouts together. They are hidden when notifications are enabled; when
     * notifications are disabled they are hidden only if the stored isShow value equals today's
     * date, and shown otherwise.
     */
    @Override
    public void showNotice(RelativeLayout rlNotice, RelativeLayout rlReasonable, Context context) {
        //判断是否开启推送通知
        boolean notification = AppUtils.isNotificationEnabled();
        if (!notification) {
            //判断当前时间的天数与记录的天数是否相等 相等则不进行显示 不相等才进行显示
            String s = SharedPreferenceUtils.getIsRedShow("isShow", context);
            String time = AppUtils.formatTime("yyyy-MM-dd", System.currentTimeMillis());
            if (s.equalsIgnoreCase(time)) {
                rlNotice.setVisibility(View.GONE);
                rlReasonable.setVisibility(View.GONE);
                return;
            }
            rlNotice.setVisibility(View.VISIBLE);
            rlReasonable.setVisibility(View.VISIBLE);
        } else {
            rlNotice.setVisibility(View.GONE);
            rlReasonable.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches home-screen data for the given version string and, unlike the other methods here,
     * also passes the view into sendRequest_new.
     */
    public void getRedBack(String version) {
        JsonObject data = new JsonObject();
        data.addProperty("version", version);
        sendRequest_new("userInfo/index",data,view,NewHomeInfoBean.class,new HttpResponseCallBack<NewHomeInfoBean>(){

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(NewHomeInfoBean entity) {
                Log.e(TAG, "onRequestSuccess: "+entity.toString());
                // One reply feeds the view in this fixed order: onBannerSuccess,
                // onSearchBannerSuccess, getNewPeopleRedDialog, indexSuccess with the whole
                // entity, getPosstH5, requestH5Banner, requestFunActionList, then showTopIcon,
                // showBottomIcon and showIcon, each of the last three with its list and background
                // picture.
                view.onBannerSuccess(entity.getBannerList());
                //获取搜索横幅广告
                view.onSearchBannerSuccess(entity.getQueryAdvList());
                //是否显示新人红包弹窗
                view.getNewPeopleRedDialog(entity.isPop(),entity.getNewPop());
                view.indexSuccess(entity);
                //H5首页的弹窗
                view.getPosstH5(entity.getPostH5());
                view.requestH5Banner(entity.getH5List());
                view.requestFunActionList(entity.getFunctionList());
                view.showTopIcon(entity.getTopAppList(),entity.getTopBgPic());
                view.showBottomIcon(entity.getBottomAppList(),entity.getBottomBgPic());
                view.showIcon(entity.getAppIconList(), entity.getAppIconPic());

            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                // A failure only reaches onNetFailure with the code; none of the section callbacks
                // run.
                view.onNetFailure(errorCode);

            }
        });
    }
}
