/*
 * Carries a goods id, its property ids and a quantity as a Serializable value, so it can travel
 * through Java serialization, for example as an Intent extra.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or renaming a
 * field changes that value and makes older serialized copies unreadable.
 */
public class ToOrderBean implements Serializable {
    private String goodsId;
    private String goodsPropertyIds;
    private int num;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsPropertyIds() {
        return goodsPropertyIds;
    }

    public int getNum() {
        return num;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPropertyIds(String goodsPropertyIds) {
        this.goodsPropertyIds = goodsPropertyIds;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
