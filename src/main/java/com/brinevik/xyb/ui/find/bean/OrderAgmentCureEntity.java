/*
 * Holds one order record as mutable fields with pass-through accessors, including a nested address
 * object, a list of ClothingInfoEntity items and a CouponBean. Identifiers such as orderId,
 * shopId, userId and addressId are primitive longs. Prices, counts and timestamps are Strings, so
 * numeric work on them needs parsing first. AdressData is an inner, non-static class, so every
 * instance of it is bound to an enclosing OrderAgmentCureEntity.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.List;

public class OrderAgmentCureEntity {

    private String addTime;
    /**
     * The order carries an embedded address object and a separate addressId, and AdressData has
     * its own addressId too. Nothing here keeps these three values in agreement.
     */
    private AdressData address;
    private long addressId;
    private String avatar;
    /**
     * canRefund, isComment, isReceive, orderState and treatState are ints that read 0 until set;
     * this class does not restrict their range.
     */
    private int canRefund;
    /**
     * Neither clothesCount nor clothesNum is computed from clothesList. Setting one leaves the
     * others as they were, so a caller that changes the list must update both counts itself.
     */
    private String clothesCount;
    private List<ClothingInfoEntity> clothesList;
    private String clothesNum;
    /**
     * coupon and couponId are set independently; replacing the coupon object does not change
     * couponId, and the reverse is also true.
     */
    private CouponBean coupon;
    private String couponId;
    private String courierName;
    private String courierOrderId;
    private String courierTime;
    private String delFlag;
    private int isComment;
    private int isReceive;
    private long orderId;
    private int orderState;
    private String payOrderId;
    private String payReason;
    /**
     * payState, payWay and payReason are text, unlike the int orderState and treatState. Equality
     * checks on them must compare strings, not numbers.
     */
    private String payState;
    private String payWay;
    private String pic;
    private String pics;
    /**
     * Both price and totalPrice are text, so summing or ordering them requires parsing. As text,
     * "9.5" compares greater than "10.0" because '9' is greater than '1'.
     */
    private String price;
    private String reason;
    private String receiveTime;
    private long shopId;
    private String shopName;
    private String totalPrice;
    private int treatState;
    private String updateTime;
    private long userId;
    private String userName;

    public String getAddTime() {
        return addTime;
    }

    public AdressData getAddress() {
        return address;
    }

    public long getAddressId() {
        return addressId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public String getClothesCount() {
        return clothesCount;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * entity. It is null if setClothesList was never called.
     */
    public List<ClothingInfoEntity> getClothesList() {
        return clothesList;
    }

    public String getClothesNum() {
        return clothesNum;
    }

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

    public String getCourierTime() {
        return courierTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public int getIsComment() {
        return isComment;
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

    public String getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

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

    public void setAddress(AdressData address) {
        this.address = address;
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

    public void setClothesCount(String clothesCount) {
        this.clothesCount = clothesCount;
    }

    public void setClothesList(List<ClothingInfoEntity> clothesList) {
        this.clothesList = clothesList;
    }

    public void setClothesNum(String clothesNum) {
        this.clothesNum = clothesNum;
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

    public void setCourierTime(String courierTime) {
        this.courierTime = courierTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    /**
     * Being a non-static inner class, its implicit constructor takes the enclosing
     * OrderAgmentCureEntity as a hidden parameter. A standalone instance therefore has to be
     * created as outer.new AdressData(), and there is no true no-argument constructor.
     */
    public class AdressData {
        /**
         * This id is independent of the outer entity's addressId field; setting one does not
         * update the other.
         */
        private long addressId;
        private String area;
        private String city;
        private String mobile;
        private String name;
        private String province;
        private String street;

        public long getAddressId() {
            return addressId;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getStreet() {
            return street;
        }

        public void setAddressId(long addressId) {
            this.addressId = addressId;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setStreet(String street) {
            this.street = street;
        }
    }
}
