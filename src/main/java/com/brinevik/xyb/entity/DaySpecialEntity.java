/*
 * Serializable record for one daily special item: ids, names, prices, sale window, stock strings
 * and a list of tags. The two price getters round down to one decimal place, while every other
 * getter returns the stored value.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DaySpecialEntity implements Serializable {
    private String goodsId;//商品id
    private String goodsName;//商品名称
    private String goodsPic;//商品图片
    private double goodsPrice;//原价
    private String sellingPoint;//商品卖点
    private String beginTime;//开始时间
    private String endTime;//结束时间
    private double seckillPrice;//秒杀价格
    /**
     * quantity and inventory are strings, so any arithmetic on them needs parsing first.
     */
    private String quantity;
    private String inventory;
    private ArrayList<TagList> tagList;

    public ArrayList<TagList> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagList> tagList) {
        this.tagList = tagList;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public double getGoodsPrice() {
        // Cuts the price to one decimal toward zero: 12.37 becomes 123.7, then 123, then 12.3;
        // -1.25 becomes -1.2. Java caps the int cast, so prices above 214748364.7 all return that
        // value.
        return (int)(goodsPrice * 10)/10.0;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getSeckillPrice() {
        // Cuts the flash-sale price to one decimal in the same way as getGoodsPrice, so 9.99 is
        // returned as 9.9.
        return (int)(seckillPrice *10)/10.0;
    }

    public void setSeckillPrice(double seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    /**
     * A non-static inner class, so each TagList holds a reference to its enclosing
     * DaySpecialEntity, and serializing a tag also writes that entity.
     */
    public class TagList implements Serializable {
        private String tagName;
        private String tagColor;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagColor() {
            return tagColor;
        }

        public void setTagColor(String tagColor) {
            this.tagColor = tagColor;
        }
    }
}
