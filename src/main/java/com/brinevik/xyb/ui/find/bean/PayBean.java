package com.brinevik.xyb.ui.find.bean;

/**
 * Answer of treat/order/add: the new order, what is to be paid, and the pay parameters for the
 * chosen pay way (body: the Alipay order string, or the WeChat pay fields as JSON).
 */
public class PayBean {
    private long orderId;
    private int payWay;
    private String payPrice;
    private String body;

    public long getOrderId() {
        return orderId;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getBody() {
        return body;
    }
}
