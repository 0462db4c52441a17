/*
 * Serializable record of one order with its shop, user, payment, courier and coupon details, kept
 * as plain fields behind getters and setters with no logic or validation. Several values that hold
 * numbers, such as price, totalPrice, clothesCount and payState, are strings, so callers parse
 * them themselves. Some accessor names differ from their fields: the *Str methods read and write
 * courierTime and receiveTime, and addTime has both a plain pair and a *Str pair. Unset fields
 * keep Java defaults, 0 for numbers and null for strings and coupon.
 */
package com.brinevik.xyb.ui.find.bean;

import java.io.Serializable;

/**
 *  代护单信息
 */
public class AgmentCureEntity implements Serializable {

    /**
     * addressId, orderId, shopId, favId and userId are long and read 0 until set, while shopUserId
     * and couponId are strings and read null.
     */
    private long addressId;
    private String avatar;
    private int canRefund;
    private String casePics;
    private String city;
    /**
     * clotherNum is an int, separate from the string fields clothesCount and clothesNum; no method
     * keeps these consistent with each other.
     */
    private int clotherNum;
    private String clothesCount;
    private String clothesNum;
    private String couponId;
    private String courierName;
    private String courierOrderId;
    private String courierTime;
    private String cover;
    private int dealNum;
    private String delFlag;
    private long favId;
    /**
     * isComment, isFollow and isReceive are int flags rather than booleans; this class neither
     * limits nor interprets their values.
     */
    private int isComment;
    private int isFollow;
    private int isReceive;
    private long orderId;
    /**
     * orderState and treatState are plain ints returned exactly as stored, with no range check.
     */
    private int orderState;
    private String payOrderId;
    private String payState;
    private String payWay;
    private String pic;
    private String price;
    private String province;
    private String receiveTime;
    /**
     * score is the only floating-point field, while the money amounts stay strings.
     */
    private double score;
    private long shopId;
    private String shopName;
    private String shopUserId;
    private String shopUserName;
    private String totalPrice;
    private int treatState;
    private long userId;
    private String userName;
    private String addTime;

    private String title;
    private String updateTime;
    private int commentNum;
    private String pics;
    private String shopUserAvatar;
    private String reason;//拒单理由
    private String payReason;//退款理由
    /**
     * coupon holds the full coupon object and couponId a separate string; setting one does not
     * change the other.
     */
    private CouponBean coupon;


    /**
     * getAddTime and getAddTimeStr return the same field, so a value written through setAddTime or
     * setAddTimeStr is seen by both getters.
     */
    public String getAddTime(){
        return addTime;
    }

    public String getAddTimeStr() {
        return addTime;
    }

    public long getAddressId() {
        return addressId;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * canRefund is an int returned as stored; the class does not turn it into a yes or no.
     */
    public int getCanRefund() {
        return canRefund;
    }

    public String getCasePics() {
        return casePics;
    }

    public String getCity() {
        return city;
    }

    public int getClotherNum() {
        return clotherNum;
    }

    public String getClothesCount() {
        return clothesCount;
    }

    public String getClothesNum() {
        return clothesNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Returns the stored coupon object itself, or null when none was set.
     */
    public CouponBean getCoupon() {
        return coupon;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getCourierOrderId() {
        return courierOrderId;
    }

    /**
     * courierTime is reachable only under the getCourierTimeStr and setCourierTimeStr names; there
     * is no getCourierTime.
     */
    public String getCourierTimeStr() {
        return courierTime;
    }

    public String getCover() {
        return cover;
    }

    public int getDealNum() {
        return dealNum;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public long getFavId() {
        return favId;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public String getPayReason() {
        return payReason;
    }

    public String getPayState() {
        return payState;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPic() {
        return pic;
    }

    /**
     * pics, pic, casePics and cover are separate strings; none is derived from another.
     */
    public String getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public String getProvince() {
        return province;
    }

    public String getReason() {
        return reason;
    }

    /**
     * receiveTime, like courierTime, is reached only through the *Str accessor pair.
     */
    public String getReceiveTimeStr() {
        return receiveTime;
    }

    public double getScore() {
        return score;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopUserAvatar() {
        return shopUserAvatar;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public String getShopUserName() {
        return shopUserName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * totalPrice and price are stored independently as strings; no total is computed from them
     * here.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public int getTreatState() {
        return treatState;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Writes the same field as setAddTime, so whichever of the two is called last wins.
     */
    public void setAddTimeStr(String addTime) {
        this.addTime = addTime;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

    public void setCasePics(String casePics) {
        this.casePics = casePics;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClotherNum(int clotherNum) {
        this.clotherNum = clotherNum;
    }

    public void setClothesCount(String clothesCount) {
        this.clothesCount = clothesCount;
    }

    public void setClothesNum(String clothesNum) {
        this.clothesNum = clothesNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public void setCourierOrderId(String courierOrderId) {
        this.courierOrderId = courierOrderId;
    }

    public void setCourierTimeStr(String courierTime) {
        this.courierTime = courierTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores any int, including zero or negatives, with no check.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setPayReason(String payReason) {
        this.payReason = payReason;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceiveTimeStr(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopUserAvatar(String shopUserAvatar) {
        this.shopUserAvatar = shopUserAvatar;
    }

    public void setShopUserId(String shopUserId) {
        this.shopUserId = shopUserId;
    }

    public void setShopUserName(String shopUserName) {
        this.shopUserName = shopUserName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTreatState(int treatState) {
        this.treatState = treatState;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
