/*
 * Holds one coupon's fields behind plain getters and setters, all typed String. money, threshold,
 * getNum, expire and validy are strings as well, so any comparison, such as an amount against the
 * threshold, needs parsing by the caller; nothing here parses them.
 */
package com.brinevik.xyb.ui.find.bean;

/**
 * 优惠卷
 */

public class CouponBean {

    private String addTime;
    private String couponId;
    /**
     * delFlag is a string here, not an int as in CommentItemEntity, so comparisons must use string
     * equality.
     */
    private String delFlag;
    private String desc;
    private String expire;
    /**
     * The field is named getNum, so its accessors are getGetNum and setGetNum.
     */
    private String getNum;
    private String money;
    private String name;
    /**
     * reason and desc are separate strings; neither is filled from the other.
     */
    private String reason;
    private String threshold;
    /**
     * addTime and updateTime are strings here, unlike the long timestamps in CommentItemEntity.
     */
    private String updateTime;
    private String useWay;
    private String validy;

    public String getAddTime() {
        return addTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpire() {
        return expire;
    }

    public String getGetNum() {
        return getNum;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUseWay() {
        return useWay;
    }

    public String getValidy() {
        return validy;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setGetNum(String getNum) {
        this.getNum = getNum;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }

    public void setValidy(String validy) {
        this.validy = validy;
    }
}
