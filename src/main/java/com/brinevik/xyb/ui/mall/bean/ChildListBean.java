/*
 * Holds one goods-property record. goodsId, isDefault and propertyId are stored as Strings but
 * read and written as ints, converting on each call. The setters turn the int into decimal text,
 * so setGoodsId(42) stores "42" and getGoodsId returns 42.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

/**
 * 批量获取商品属性
 *
 */

public class ChildListBean {
    private String addTime;
    private String addUserId;
    private String delFlag;
    private String goodsId;
    private String goodsPropertyId;
    private String isDefault;
    private String propertyId;
    private String propertyName;
    private String updateTime;
    private String updateUserId;

    public String getAddTime() {
        return addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Null or empty text reads as 0, so an unset id cannot be told apart from a stored 0. Any
     * other text goes through Integer.parseInt, which throws NumberFormatException on values such
     * as "12.0", " 5" or "3000000000".
     */
    public int getGoodsId() {
        if (TextUtils.isEmpty(goodsId)) {
            return 0;
        }
        return Integer.parseInt(goodsId);
    }

    public String getGoodsPropertyId() {
        return goodsPropertyId;
    }

    /**
     * Uses the same conversion as getGoodsId: empty text gives 0, and other non-integer text
     * throws.
     */
    public int getIsDefault() {
        if (TextUtils.isEmpty(isDefault)) {
            return 0;
        }
        return Integer.parseInt(isDefault);
    }

    /**
     * Uses the same rule again; the three int getters share no helper, so a change to the parsing
     * must be made in each one.
     */
    public int getPropertyId() {
        if (TextUtils.isEmpty(propertyId)) {
            return 0;
        }
        return Integer.parseInt(propertyId);
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = String.valueOf(goodsId);
    }

    public void setGoodsPropertyId(String goodsPropertyId) {
        this.goodsPropertyId = goodsPropertyId;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = String.valueOf(isDefault);
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = String.valueOf(propertyId);
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }
}
