/*
 * Holds one recommended goods record as plain mutable state: each getter returns its field
 * unchanged and each setter overwrites it, with no conversion or validation. Ids, counts and flags
 * are ints that read 0 when unset, while times, text and URLs are Strings that read null, so an
 * unset numeric value looks the same as a stored zero.
 */
package com.brinevik.xyb.ui.mall.bean;

/**
 * 推荐商品集合
 *
 */

public class CommendListBean {

    /**
     * addUserId and updateUserId are Strings here, unlike the int user ids in AppTypeList, so
     * copying between the two needs parsing.
     */
    private String addTime;
    private String addUserId;
    private String updateTime;
    private String updateUserId;
    /**
     * goodsId and brandId are ints here, whereas ChildListBean keeps goodsId as text and BrandBean
     * keeps brandId as text, so joining these records to those types needs an explicit conversion.
     */
    private int goodsId;
    private int brandId;
    private String label;
    private String saleTime;
    private int browse;
    private String specification;
    /**
     * desc and use are plain Strings with no length or null handling; getDesc and getUse return
     * them exactly as set.
     */
    private String desc;
    private int useCoupon;
    private int delFlag;
    private int isSale;
    /**
     * initSaleQuantity and saleQuantity are two independent values; no member adds or compares
     * them, so any total shown to a user must be computed by the caller.
     */
    private int initSaleQuantity;
    private String name;
    private int exsitProperty;
    private int saleQuantity;
    private String unit;
    private String fullName;
    /**
     * fareWeight is a String while needWeight is an int, so code that combines them has to parse
     * fareWeight itself and handle null or non-numeric text.
     */
    private String fareWeight;
    private String thumbUrl;
    private String use;
    private int needWeight;
    private double commonPrice;

    public String getAddTime() {
        return addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getBrowse() {
        return browse;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public int getExsitProperty() {
        return exsitProperty;
    }

    public String getFareWeight() {
        return fareWeight;
    }

    public String getFullName() {
        return fullName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getInitSaleQuantity() {
        return initSaleQuantity;
    }

    public int getIsSale() {
        return isSale;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getNeedWeight() {
        return needWeight;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getSpecification() {
        return specification;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUnit() {
        return unit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public String getUse() {
        return use;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExsitProperty(int exsitProperty) {
        this.exsitProperty = exsitProperty;
    }

    public void setFareWeight(String fareWeight) {
        this.fareWeight = fareWeight;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setInitSaleQuantity(int initSaleQuantity) {
        this.initSaleQuantity = initSaleQuantity;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedWeight(int needWeight) {
        this.needWeight = needWeight;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

}
