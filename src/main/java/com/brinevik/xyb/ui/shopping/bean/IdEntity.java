/*
 * Pairs an order id with an int position in a small Serializable holder with no logic; position
 * defaults to 0 and any int is accepted.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;

public class IdEntity implements Serializable {
    /**
     * 订单ID
     */
    private String orderId;
    private int position;

    public String getOrderId() {
        return orderId;
    }

    public int getPosition() {
        return position;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
