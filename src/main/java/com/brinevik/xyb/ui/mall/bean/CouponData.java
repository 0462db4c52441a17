/*
 * Holds a user coupon's id and its money amount, both kept as strings.
 */
package com.brinevik.xyb.ui.mall.bean;

public class CouponData {

    private String userCouponId;
    private String money;

    public String getUserCouponId() {
        return userCouponId;
    }

    public String getMoney() {
        return money;
    }
}
