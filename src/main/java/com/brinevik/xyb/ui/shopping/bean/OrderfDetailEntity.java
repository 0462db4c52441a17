/*
 * Carries the full detail of one order: buyer and address data, a state code with its message,
 * order times, payment choice, price figures, a list of activity entries and a list of per-brand
 * groups. It implements Serializable, so instances can be written with Java serialization, and its
 * nested actListDate type is Serializable too. The class has only getters and setters, and no
 * field is computed from another. Totals, discounts and amounts due therefore hold exactly what
 * the source supplied, with nothing checked for consistency.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ui.shopping.bean
 */
public class OrderfDetailEntity implements Serializable {
    /**
     * Numeric address key, zero until set; the readable address is kept separately in the address
     * string.
     */
    private long addressId;
    private String growth;
    private int brandNum;
    private String favorablePrice;
    private String name;
    /**
     * Order state as a numeric code, with its display text held separately in orderStateMsg; the
     * two are set independently and nothing here keeps them in step.
     */
    private int orderState;
    private String orderStateMsg;
    private String remark;
    private String address;
    private String invoice;
    private String orderId;
    /**
     * Price and score figures mix types: totalPrice, sellPrice, favorablePrice, needPayPrice and
     * totalScore are strings, while farePrice, salePrice and payPrice are doubles defaulting to
     * 0.0. Any arithmetic on the string figures needs parsing first, and an unset double reads as
     * zero rather than as missing.
     */
    private String totalPrice;
    private String totalScore;
    private String mobile;
    private String sellPrice;
    /**
     * Both time fields are kept as strings exactly as supplied; no parsing or formatting happens
     * here.
     */
    private String orderTime;
    private String orderTimePlus;
    private String needPayPrice;
    private String payWayMsg;
    private double farePrice;
    private double salePrice;
    /**
     * Payment method as a numeric code; payWayMsg carries its text, and the two are set
     * independently.
     */
    private int payWay;
    private double payPrice;
    /**
     * Both lists are null until a setter fills them, so iterating them needs a null check first.
     */
    private ArrayList<actListDate> actList;
    private ArrayList<OrderBrandList> orderBrandList;

    public ArrayList<actListDate> getActList() {
        return actList;
    }

    public String getAddress() {
        return address;
    }

    public long getAddressId() {
        return addressId;
    }

    public int getBrandNum() {
        return brandNum;
    }

    public double getFarePrice() {
        return farePrice;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public String getGrowth() {
        return growth;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNeedPayPrice() {
        return needPayPrice;
    }

    public ArrayList<OrderBrandList> getOrderBrandList() {
        return orderBrandList;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderStateMsg() {
        return orderStateMsg;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderTimePlus() {
        return orderTimePlus;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayMsg() {
        return payWayMsg;
    }

    public String getRemark() {
        return remark;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setActList(ArrayList<actListDate> actList) {
        this.actList = actList;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setBrandNum(int brandNum) {
        this.brandNum = brandNum;
    }

    public void setFarePrice(double farePrice) {
        this.farePrice = farePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPayPrice(String needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public void setOrderBrandList(ArrayList<OrderBrandList> orderBrandList) {
        this.orderBrandList = orderBrandList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderStateMsg(String orderStateMsg) {
        this.orderStateMsg = orderStateMsg;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTimePlus(String orderTimePlus) {
        this.orderTimePlus = orderTimePlus;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setPayWayMsg(String payWayMsg) {
        this.payWayMsg = payWayMsg;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * One activity entry with a type label and a money amount, both strings. As a non-static inner
     * class, each instance keeps a reference to an enclosing OrderfDetailEntity.
     */
    public class actListDate implements Serializable {
        private String type;
        private String money;

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
