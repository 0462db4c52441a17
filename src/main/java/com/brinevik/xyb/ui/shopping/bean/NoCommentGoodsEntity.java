/*
 * Holds one item waiting for a comment, with goods, order and price fields stored as given behind
 * getters and setters. It implements Serializable with only primitive and String fields, so it can
 * be serialized on its own. No field is computed from another.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;

/**
 * 待评论List中商品的详情
 *
 */
public class NoCommentGoodsEntity implements Serializable{

    private long goodsId;
    private String goodsName;
    private String goodsProperties;
    private String goodsPropertyIds;
    /**
     * num is a String here, unlike the int num in OrderGoodsList and AfterSaleEntity, so it must
     * be parsed before any arithmetic.
     */
    private String num;
    private String orderBrandId;
    private String orderGoodsId;
    private String orderId;
    /**
     * sellPrice is a String while totalPrice is a double; totalPrice is not derived from sellPrice
     * and num, so the two agree only if the caller sets them consistently.
     */
    private String sellPrice;

    /**
     * specification is a free String, kept separately from goodsProperties and goodsPropertyIds.
     */
    private String specification;
    private String thumbUrl;
    /**
     * totalPrice defaults to 0.0 and is a binary double, so a decimal amount such as 0.1 is stored
     * only approximately.
     */
    private double totalPrice;

    /**
     * 单位
     */
    private String unit;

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

    public String getNum() {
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

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSpecification() {
        return specification;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getUnit() {
        return unit;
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

    public void setNum(String num) {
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

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
