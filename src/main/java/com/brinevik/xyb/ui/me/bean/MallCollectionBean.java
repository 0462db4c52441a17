/*
 * Describes one favourite entry: String ids, flags and times, a double amount, and two nested
 * beans for brand and goods. Both nested objects are stored by reference and either may be null,
 * so a caller reading a name or price through them has to check first.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * 展示商城商品收藏信息的实体类
 */
public class MallCollectionBean {
    private String addTime;
    private String delFlag;
    private String favId;
    /**
     * A primitive double, unlike the String amounts in the other beans here, so it defaults to 0.0
     * and cannot signal absence.
     */
    private double money;
    private String relateId;
    /**
     * Kept as text; nothing here ties its value to which of xybMallBrand or xybMallGoods is
     * filled.
     */
    private String type;
    private String updateTime;
    private String userId;
    /**
     * May stay null; the setter stores the given reference as is.
     */
    private XybMallBrandBean xybMallBrand;
    private XybMallGoodsBean xybMallGoods;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public XybMallBrandBean getXybMallBrand() {
        return xybMallBrand;
    }

    public void setXybMallBrand(XybMallBrandBean xybMallBrand) {
        this.xybMallBrand = xybMallBrand;
    }

    public XybMallGoodsBean getXybMallGoods() {
        return xybMallGoods;
    }

    public void setXybMallGoods(XybMallGoodsBean xybMallGoods) {
        this.xybMallGoods = xybMallGoods;
    }
}
