/*
 * Describes one coupon held by a user as a mutable bean whose accessors only store and return
 * fields, so any formatting or checks happen outside this class.
 */
package com.brinevik.xyb.entity;

/**
 *红包实体类
 */
public class RedBagBean {

    //添加时间
    private String addTime;
    //格式化后的添加时间
    private String addTimeStr;
    //优惠券ID
    private int couponId;
    //删除标记
    private String delFlag;
    //描述
    private String desc;
    //过期时间
    private int expire;
    //格式化后的过期时间
    private String expireTimeStr;
    //优惠券金额
    private int money;
    //优惠券名称
    private String name;
    //发放原因
    private String reason;
    //门槛金额
    private int threshold;
    //更新时间
    private String updateTime;
    //用户优惠券ID
    private int userCouponId;
    //用户ID
    private int userId;
    //有效期
    private String validy;



    /**
     * addTime and addTimeStr are separate fields; setting one never updates the other, so both
     * must be filled if both are read.
     */
    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public int getCouponId() {
        return couponId;
    }

    /**
     * delFlag is a String here, unlike the int delete flag in RechargeEntity, so it is compared as
     * text rather than as a number.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * expire is an int while expireTimeStr is a separate string; the two are independent, and no
     * conversion between them happens here.
     */
    public int getExpire() {
        return expire;
    }

    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    /**
     * money and threshold are ints with no unit or range checks, so a coupon whose values were
     * never set reports 0 for both.
     */
    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    /**
     * userCouponId and userId are ints, unlike the long ids used by other beans in this package,
     * so values above Integer.MAX_VALUE cannot be held.
     */
    public int getUserId() {
        return userId;
    }

    public String getValidy() {
        return validy;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setExpireTimeStr(String expireTimeStr) {
        this.expireTimeStr = expireTimeStr;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setValidy(String validy) {
        this.validy = validy;
    }
}
