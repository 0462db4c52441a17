/*
 * Describes one goods record in twenty-five fields, mostly Strings, with fareWeight and sellPrice
 * as double and isSale as int, each behind a plain getter and setter. The three numeric fields
 * read 0.0, 0.0 and 0 before any setter runs, so an unset value cannot be told from a real zero.
 * Quantities such as saleQuantity and initSaleQuantity stay text, so arithmetic on them needs
 * parsing.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * 商品信息
 */
public class XybMallGoodsBean {
    /**
     * addTime :
     * addUserId :
     * brandId :
     * browse :
     * delFlag :
     * desc :
     * exsitProperty :
     * fareWeight : 0.0
     * fullName :
     * goodsId :
     * initSaleQuantity :
     * isSale : 0
     * label :
     * name :
     * needWeight :
     * saleQuantity :
     * saleTime :
     * sellPrice : 0.0
     * specification :
     * thumbUrl :
     * unit :
     * updateTime :
     * updateUserId :
     * use :
     * useCoupon :
     */

    private String addTime;
    private String addUserId;
    /**
     * A String; nothing here links it to an XybMallBrandBean, though both beans carry a brandId
     * field.
     */
    private String brandId;
    private String browse;
    private String delFlag;
    /**
     * Free text, stored without checks.
     */
    private String desc;
    /**
     * The name stands as spelled in both the field and its accessors, so changing it changes the
     * getter and setter names callers use.
     */
    private String exsitProperty;
    /**
     * A double, so an unset weight reads 0.0; needWeight stays a String beside it, and nothing
     * here checks that the two agree.
     */
    private double fareWeight;
    private String fullName;
    private String goodsId;
    private String initSaleQuantity;
    /**
     * An int here, unlike the String isSale in XybMallBrandBean; an unset value reads 0.
     */
    private int isSale;
    private String label;
    private String name;
    private String needWeight;
    /**
     * saleQuantity and initSaleQuantity are both text and independent, so a total such as 5 plus
     * 12 must be computed by the caller after parsing each.
     */
    private String saleQuantity;
    private String saleTime;
    /**
     * A binary double, so 0.1 + 0.2 gives 0.30000000000000004; round or format before showing
     * prices.
     */
    private double sellPrice;
    private String specification;
    /**
     * An image address string, stored without checks.
     */
    private String thumbUrl;
    private String unit;
    private String updateTime;
    private String updateUserId;
    private String use;
    /**
     * A String flag, compared as text.
     */
    private String useCoupon;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExsitProperty() {
        return exsitProperty;
    }

    public void setExsitProperty(String exsitProperty) {
        this.exsitProperty = exsitProperty;
    }

    public double getFareWeight() {
        return fareWeight;
    }

    public void setFareWeight(double fareWeight) {
        this.fareWeight = fareWeight;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getInitSaleQuantity() {
        return initSaleQuantity;
    }

    public void setInitSaleQuantity(String initSaleQuantity) {
        this.initSaleQuantity = initSaleQuantity;
    }

    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeedWeight() {
        return needWeight;
    }

    public void setNeedWeight(String needWeight) {
        this.needWeight = needWeight;
    }

    public String getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(String useCoupon) {
        this.useCoupon = useCoupon;
    }
}
