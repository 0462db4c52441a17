/*
 * Holds one price entry for a goods item: several price figures, ids tying it to a goods and a
 * goods property, a stock count and a thumbnail. Prices stay as text, so callers must parse them;
 * only inventory is exposed as a number. GoodsInfoBean keeps these in a map keyed by string.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

/**
 * 商品详情返回Json字段 --   商品价格
 */

public class GoodsPriceBean {

    private String activePrice;
    private String addTime;
    private String costPrice;
    private String delFlag;
    private String goodsId;
    private String goodsPriceId;
    /**
     * goodsId and goodsPropertyId are the two ids this price is tied to; nothing here checks that
     * they match anything.
     */
    private String goodsPropertyId;
    private String inventory;
    private String memberPrice;
    private String originalPrice;
    private String sellPrice;
    private String specialPrice;
    private String thumbUrl;
    private String updateTime;

    /**
     * Returned as raw text, like every price here, with no parsing or empty check.
     */
    public String getActivePrice() {  //活动价
        return activePrice;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCostPrice() {  //成本价
        return costPrice;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsPriceId() {
        return goodsPriceId;
    }

    public String getGoodsPropertyId() {
        return goodsPropertyId;
    }

    /**
     * Returns 0 when inventory is null or empty, otherwise parses it, so "12" gives 12 while
     * "12.0" or " 12" throws NumberFormatException; a 0 can mean either no stock value or a stored
     * zero.
     */
    public int getInventory() { // 库存
        if (TextUtils.isEmpty(inventory)) {
            return 0;
        } else {
            return Integer.parseInt(inventory);
        }
    }

    public String getMemberPrice() {
        return memberPrice;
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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPriceId(String goodsPriceId) {
        this.goodsPriceId = goodsPriceId;
    }

    public void setGoodsPropertyId(String goodsPropertyId) {
        this.goodsPropertyId = goodsPropertyId;
    }

    /**
     * Stores the count as text so getInventory can parse it back; setInventory(5) stores "5".
     */
    public void setInventory(int inventory) {
        this.inventory = String.valueOf(inventory);
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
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

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
