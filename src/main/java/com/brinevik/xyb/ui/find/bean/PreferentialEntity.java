/*
 * Mutable holder for one record of twenty-one fields, filled and read only through its paired
 * getters and setters. No method checks, converts or derives a value, so each getter returns
 * exactly what was last set. If nothing was set, it returns the Java default: null for strings, 0
 * for numbers and false for the boolean.
 */
package com.brinevik.xyb.ui.find.bean;

public class PreferentialEntity {
    private String code;
    /**
     * addTime and addTimeStr are stored separately, and neither is derived from the other.
     */
    private String addTime;
    private String updateTime;
    /**
     * userCouponId is kept as a String while couponId and userId below are long, so comparing it
     * with either needs an explicit conversion by the caller.
     */
    private String userCouponId;
    private long couponId;
    private long userId;
    private String source;
    private String useTime;
    private String status;
    private String delFlag;
    /**
     * money is text and threshold is an int, and this class never parses or compares them. Any
     * check of one against the other must parse money first and handle a null or non-numeric
     * string.
     */
    private String money;
    private int threshold;
    /**
     * expireTimeStr and expireTimeStrs are two independent fields, so setting one leaves the other
     * unchanged.
     */
    private String expireTimeStr;
    private String expireTimeStrs;
    private String addTimeStr;
    private String reason;
    private String desc;
    private String name;
    private String validy;
    /**
     * isExpand starts false. Its accessors are isExpand() and setExpand(), so under JavaBean
     * naming the property is called expand, not isExpand.
     */
    private boolean isExpand;
    private String expire;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getCode() {
        return code;
    }

    public long getCouponId() {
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

    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    public String getExpireTimeStrs() {
        return expireTimeStrs;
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

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public long getUserId() {
        return userId;
    }

    public String getValidy() {
        return validy;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setExpireTimeStr(String expireTimeStr) {
        this.expireTimeStr = expireTimeStr;
    }

    public void setExpireTimeStrs(String expireTimeStrs) {
        this.expireTimeStrs = expireTimeStrs;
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

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setValidy(String validy) {
        this.validy = validy;
    }
}
