/*
 * Holds one goods entry of a list as a mutable record: prices as doubles, counts and flags as
 * ints, text as strings, plus a nested BrandBean and a list of GoodsTabList tags. Each getter
 * returns its field as stored and each setter replaces it, with no parsing or validation. Because
 * the numeric fields are primitives, an unset price or count reads as 0 or 0.0 and can't be told
 * apart from a real zero, while object fields such as brand and tagList stay null until set.
 * GoodsTypeListBean groups a list of these under a name.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.ArrayList;

/**
 * goods（成列表商品）
 */
public class GoodsBean {

    private String activeLogo;
    private String addTime;
    private String addUserId;
    /**
     * brand and brandId are set separately and nothing here keeps them consistent; each reflects
     * only what was last assigned to it.
     */
    private BrandBean brand;
    private int brandId;
    private int browse;
    /**
     * Four prices are held side by side: commonPrice, memberPrice, originalPrice and sellPrice.
     * None is derived from another, so each must be set on its own.
     */
    private double commonPrice;
    /**
     * delFlag, exsitProperty, isSale, needWeight and useCoupon are plain ints that read 0 when
     * never set.
     */
    private int delFlag;
    private String desc;
    private int exsitProperty;
    /**
     * fareWeight is text even though it sits among numeric fields, so any arithmetic on it needs
     * parsing by the caller.
     */
    private String fareWeight;
    private String fullName;
    private String goodsId;
    /**
     * initSaleQuantity and saleQuantity are stored separately; no total or difference is computed
     * here.
     */
    private int initSaleQuantity;
    private int isSale;
    private String isVideo;
    private String label;
    private double memberPrice;
    private String name;
    private int needWeight;
    private double originalPrice;
    private int saleQuantity;
    private String saleTime;
    private double sellPrice;
    private String specification;
    private String thumbUrl;
    private String unit;
    private String updateTime;
    private String updateUserId;
    private String use;
    private int useCoupon;

    /**
     * Stays null until setTagList is called, so callers iterating it need a null check; a null
     * list and an empty list are different states.
     */
    private ArrayList<GoodsTabList> tagList; // 标签集合

    public String getActiveLogo() {
        return activeLogo;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getBrowse() {
        return browse;
    }

    public double getCommonPrice() {
        return commonPrice;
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

    public String getGoodsId() {
        return goodsId;
    }

    public int getInitSaleQuantity() {
        return initSaleQuantity;
    }

    public int getIsSale() {
        return isSale;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public String getLabel() {
        return label;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public String getName() {
        return name;
    }

    public int getNeedWeight() {
        return needWeight;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public String getSpecification() {
        return specification;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing tags through it
     * changes this bean's list.
     */
    public ArrayList<GoodsTabList> getTagList() {
        return tagList;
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

    public void setActiveLogo(String activeLogo) {
        this.activeLogo = activeLogo;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public void setCommonPrice(double commonPrice) {
        this.commonPrice = commonPrice;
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

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setInitSaleQuantity(int initSaleQuantity) {
        this.initSaleQuantity = initSaleQuantity;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedWeight(int needWeight) {
        this.needWeight = needWeight;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getTagList.
     */
    public void setTagList(ArrayList<GoodsTabList> tagList) {
        this.tagList = tagList;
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
