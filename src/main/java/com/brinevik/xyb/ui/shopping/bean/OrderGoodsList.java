/*
 * Holds one goods line within an order: goods identity and chosen properties, order, brand-part
 * and line ids, quantity, several prices and scores, and display fields. Most values are Strings,
 * so the class does no arithmetic; totalPrice and totalScore are stored, not computed from num and
 * the per-unit values. Getters return exactly what setters stored, with null Strings and zero
 * numbers as defaults. It implements Serializable, which lets OrderBrandList and OrderEntity, both
 * of which hold lists of it, be serialized with their lines.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;

public class OrderGoodsList implements Serializable {
    private long goodsId;
    private String goodsName;
    private String goodsProperties;
    private String goodsPropertyIds;

    /**
     * 会员价
     */
    private String memberPrice;
    /**
     * num is an int defaulting to 0; any value, including 0 or a negative, is accepted.
     */
    private int num;
    private String orderBrandId;
    private String orderGoodsId;
    private String orderId;

    /**
     * 原价
     */
    private String originalPrice;
    /**
     * priceId is a long, kept separately from the String price fields around it.
     */
    private long priceId;
    /**
     * score and totalScore are Strings, and no relation between them is enforced.
     */
    private String score;
    /**
     * sellPrice and specialPrice are Strings as well; nothing here chooses which price applies to
     * the line.
     */
    private String sellPrice;
    private String specialPrice;
    private String specification;
    private String thumbUrl;

    /**
     * 合计
     */
    private String totalPrice;

    private String totalScore;
    private String unit;
    /**
     * use is stored as a String and is not interpreted in this class.
     */
    private String use;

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

    public String getMemberPrice() {
        return memberPrice;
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

    public String getOriginalPrice() {
        return originalPrice;
    }

    public long getPriceId() {
        return priceId;
    }

    public String getScore() {
        return score;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getSpecification() {
        return specification;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getUnit() {
        return unit;
    }

    public String getUse() {
        return use;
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

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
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

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPriceId(long priceId) {
        this.priceId = priceId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUse(String use) {
        this.use = use;
    }
}
