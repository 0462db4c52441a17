/*
 * Holds a long orderId with payMoney and payType as strings; the amount is kept as text and is
 * never parsed or checked here.
 */
package com.brinevik.xyb.ui.find.bean;

public class CheckStandBean {

    private long orderId;
    private String payMoney;
    private String payType;

    public long getOrderId() {
        return orderId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

}
