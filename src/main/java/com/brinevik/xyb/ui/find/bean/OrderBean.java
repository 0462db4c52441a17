/*
 * Holds an order summary as mutable fields with pass-through accessors: an embedded AddressBean
 * plus an addressId, item counts and several price totals as doubles. No total is calculated here,
 * and each getter returns exactly what its setter stored, or 0 / 0.0 / null for anything never
 * set. AddressBean is a static nested class, so it can be created without an OrderBean instance.
 */
package com.brinevik.xyb.ui.find.bean;

public class OrderBean {

    private AddressBean address;
    /**
     * An int here, and AddressBean has no id of its own, so this field is the only place this
     * class keeps the address identifier.
     */
    private int addressId;
    private String body;
    private int brandNum;
    /**
     * The price fields are doubles that this class never combines. No price is recomputed when
     * another changes, so callers must set each one. Double sums are inexact: 0.1 + 0.2 gives
     * 0.30000000000000004, so round before display.
     */
    private double canCouponPrice;
    private int exsitError;
    private double farePrice;
    private int goodsNum;
    private int mustAgain;
    /**
     * orderId is a String here, unlike the long orderId in OrderAgmentCureEntity, so moving a
     * value between the two needs an explicit conversion.
     */
    private String orderId;
    private double payPrice;
    private double salePrice;
    private double totalCostPrice;
    private double totalPrice;
    /**
     * An int, so a fractional score cannot be held; it defaults to 0 until set.
     */
    private int totalScore;

    public AddressBean getAddress() {
        return address;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getBody() {
        return body;
    }

    public int getBrandNum() {
        return brandNum;
    }

    public double getCanCouponPrice() {
        return canCouponPrice;
    }

    public int getExsitError() {
        return exsitError;
    }

    public double getFarePrice() {
        return farePrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getMustAgain() {
        return mustAgain;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getTotalCostPrice() {
        return totalCostPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBrandNum(int brandNum) {
        this.brandNum = brandNum;
    }

    public void setCanCouponPrice(double canCouponPrice) {
        this.canCouponPrice = canCouponPrice;
    }

    public void setExsitError(int exsitError) {
        this.exsitError = exsitError;
    }

    public void setFarePrice(double farePrice) {
        this.farePrice = farePrice;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setMustAgain(int mustAgain) {
        this.mustAgain = mustAgain;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setTotalCostPrice(double totalCostPrice) {
        this.totalCostPrice = totalCostPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Declared static, so it holds no reference to an OrderBean and can be built with a plain new
     * AddressBean().
     */
    public static class AddressBean {

        private String area;
        private String city;
        /**
         * An int rather than a boolean; this class does not limit it to 0 or 1, so any int set is
         * returned unchanged.
         */
        private int isDefault;
        private String mobile;
        private String name;
        private String province;
        private String street;

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public int getIsDefault() {
            return isDefault;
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

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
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
