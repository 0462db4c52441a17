/*
 * Holds one after-sale record as plain mutable state: each private field has a matching getter and
 * setter that read or overwrite it with no checks, conversion or side effects. Nothing links one
 * field to another, so callers fill it field by field and read back exactly what they stored. It
 * implements Serializable, and every field is a primitive or a String, so an instance can be
 * written with Java serialization on its own.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves the long and int fields at 0
 * and the String fields at null until a setter runs.
 */
public class AfterSaleEntity implements Serializable{

    /**
     * brandId is a long while orderBrandId below is a String; they are separate fields and nothing
     * here keeps them in step.
     */
    private long brandId;
    private String customerId;

    /**
     * Times are kept as raw Strings; no parsing or format check happens in this class.
     */
    private String orderTime;
    private String customerName;
    private String customerUrl;
    private long goodsId;
    private String goodsName;
    /**
     * 商品属性
     */
    private String goodsProperties;
    private String goodsPropertyIds;
    /**
     * num defaults to 0 and setNum accepts any int, including 0 or a negative value.
     */
    private int num;
    private String orderBrandId;
    private String orderGoodsId;
    private String orderId;
    /**
     * All three prices are Strings, so any arithmetic needs the caller to parse them first, and a
     * null or non-numeric value passes through unchanged.
     */
    private String originalPrice;
    private String sellPrice;
    private String specialPrice;

    /**
     * 售后单的状态
     */
    private int state;
    private String thumbUrl;
    private String userId;

    public long getBrandId() {
        return brandId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsProperties() {
        return goodsProperties;
    }

    public String getGoodsPropertyIds() {
        return goodsPropertyIds;
    }

    public int getNum() {
        return num;
    }

    public String getOrderBrandId() {
        return orderBrandId;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    /**
     * Returns the stored int as is; the class defines no constants for its values, so its meaning
     * rests with whoever set it.
     */
    public int getState() {
        return state;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsProperties(String goodsProperties) {
        this.goodsProperties = goodsProperties;
    }

    public void setGoodsPropertyIds(String goodsPropertyIds) {
        this.goodsPropertyIds = goodsPropertyIds;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrderBrandId(String orderBrandId) {
        this.orderBrandId = orderBrandId;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
