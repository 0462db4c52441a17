/*
 * Handles checkout in two steps. getMallOrder posts the chosen goods, address and discounts to
 * "mall/order/calculate" and returns the computed MallOrderDataBean. toPay then takes that bean
 * and the same goods list to "mall/order/generate" to create the order and get payment info. toPay
 * checks its input locally first and re-enables the pay button after each local rejection and
 * after both server outcomes, so it can be pressed again. Calculation failures go to
 * view.getDataFailure and payment failures to view.onFailure.
 */
package com.brinevik.xyb.ui.mall.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.OrderBean;
import com.brinevik.xyb.ui.mall.bean.CouponData;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.bean.MallOrderDataBean;
import com.brinevik.xyb.ui.mall.contract.MallOrderContract;

public class MallOrderPresenter  extends BaseCommonPresenter<MallOrderContract.View>  implements MallOrderContract.Presenter{
    private MallOrderContract.View view;
    public MallOrderPresenter(MallOrderContract.View view){
        this.view = view;
    }


    @Override
    public void getMallOrder(String goodlist, long addId, long couponId, double couponMoney,boolean hasDiscount,long postage,int useBonus) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("goodsList", goodlist);
        // addressId and fareCouponId are sent only when non-zero. discountCard, userCouponId,
        // couponPrice and useBonus are always sent, so a zero coupon id still goes out as 0.
        if (addId != 0)
            jsonObject.addProperty("addressId", addId);
        if(postage != 0)
            jsonObject.addProperty("fareCouponId", postage);//邮费优惠
        jsonObject.addProperty("discountCard", hasDiscount);//是否使用电子优惠
        jsonObject.addProperty("userCouponId", couponId);//优惠券Id
        jsonObject.addProperty("couponPrice", couponMoney);//优惠券面值
        jsonObject.addProperty("useBonus", useBonus);//是否使用积分
        sendRequest_new("mall/order/calculate", jsonObject, MallOrderDataBean.class, new HttpResponseCallBack<MallOrderDataBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MallOrderDataBean response) {
                view.getDataSuccess(response);

            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.getDataFailure(message);

            }
        });    }

    @Override
    public void toPay(final MallOrderDataBean orderDataBean, String goodsList, final TextView play, int allBonus, boolean userDisCount, long fareCoponId, InvoiceBean mInvoiceBean) {
        if (TextUtils.isEmpty(goodsList)) {
            view.onFailure("商品信息获取失败，请返回后重新提交");
            play.setEnabled(true);

            return;
        }
        // The address must exist and its id must parse to a non-zero long, so an id of "0" counts
        // as missing. Unlike the callbacks below, these early-return branches call play without a
        // null check, so play must not be null here.
        if (orderDataBean.getAddress() == null || TextUtils.isEmpty(orderDataBean.getAddress().getAddressId()) || Long.parseLong(orderDataBean.getAddress().getAddressId()) == 0) {
            view.onFailure("请填写收货地址");
            play.setEnabled(true);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        CouponData couponData = orderDataBean.getCoupon();
        // Without a coupon id, both coupon fields are still sent as 0, so the body always carries
        // them.
        if (couponData != null && !TextUtils.isEmpty(couponData.getUserCouponId())) {
            jsonObject.addProperty("userCouponId", couponData.getUserCouponId());//优惠券Id
            jsonObject.addProperty("couponPrice", couponData.getMoney());//优惠券面值
        } else {
            jsonObject.addProperty("userCouponId", 0);
            jsonObject.addProperty("couponPrice", 0);//优惠券面值
        }
        jsonObject.addProperty("addressId", orderDataBean.getAddress().getAddressId());//地址Id
        jsonObject.addProperty("payChannel", 1);//支付渠道
        // payWay is 1 when orderDataBean.isAli() is true and 2 otherwise; the same flag is passed
        // to getPayInfoSuccess on success.
        jsonObject.addProperty("payWay", orderDataBean.isAli() ? 1 : 2);//是否是支付宝
        jsonObject.addProperty("goodsList", goodsList);

        // A null mInvoiceBean leaves all five invoice fields out of the body.
        if (mInvoiceBean != null) {
            jsonObject.addProperty("invoice", mInvoiceBean.getInvoice());//是否有发票
            jsonObject.addProperty("invoiceType", mInvoiceBean.getInvoiceType());//发票类型
            jsonObject.addProperty("invoiceTitle", mInvoiceBean.getInvoiceTitle());//发票抬头
            jsonObject.addProperty("invoiceNumber", mInvoiceBean.getInvoiceNumber());//发票识别号
            jsonObject.addProperty("invoiceContent", mInvoiceBean.getInvoiceContent());//发票内容
        }


        // Here discountCard is sent only when it is true, while getMallOrder always sends it.
        if (userDisCount)
            jsonObject.addProperty("discountCard", true);//是否是电子优惠
        if (!TextUtils.isEmpty(orderDataBean.getRemark()))
            jsonObject.addProperty("remark", orderDataBean.getRemark());//备注
        if (fareCoponId != 0)
            jsonObject.addProperty("fareCouponId", fareCoponId);//邮费优惠
        jsonObject.addProperty("useBonus", allBonus);//积分
        // This overload also receives the view as its BaseView argument, unlike the calculate
        // request above.
        sendRequest_new("mall/order/generate", jsonObject, view, OrderBean.class, new HttpResponseCallBack<OrderBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(OrderBean response) {
                // play is re-enabled on both success and failure: after the view has been told of a
                // success, before it is told of a failure (which may keep it disabled).
                view.getPayInfoSuccess(response, orderDataBean.isAli());
                if (play != null)
                    play.setEnabled(true);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                if (play != null)
                    play.setEnabled(true);
                view.onFailure(message);
            }
        });
    }
}
