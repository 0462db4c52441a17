/*
 * Holds one goods record in which the prices, favourite value, sale quantity and most other values
 * are kept as text, with plain getters and setters. The favourite value is the exception. It is
 * stored as text but exposed as a long, and its setter writes the long back as decimal text, so
 * values set through the setter always parse again. The sell price has two getter and setter pairs
 * with different capitalisation, and both pairs share one field, so the latest write through
 * either pair wins.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

public class MallGoodsBean {

    private String brandId;
    private String saleQuantity;
    private String delFlag;
    private String browse;
    /**
     * The only numeric stock field. It reads 0 when never set, so zero stock and an unset value
     * look the same.
     */
    private int inventory;
    private String addTime;
    private String initSaleQuantity;
    private String fareWeight;
    private String specification;
    private String use;
    private String useCoupon;
    private String goodsId;
    private String addUserId;
    private String property;
    private String fullName;
    private String saleTime;
    private String needWeight;
    private String desc;
    private String fareLevel;
    private String label;
    private String updateTime;
    private String unit;
    private String name;
    private String isSale;
    private String exsitProperty;
    private String updateUserId;
    private String thumbUrl;
    /**
     * Kept as text, but getFav and setFav expose it as a long. Text set any other way must be
     * plain integer text, or reading it fails.
     */
    private String fav;
    /**
     * The three price fields ending in "str" hold text. Their accessors are named getMemberPrice,
     * getOriginalPrice and getSellPrice, without the suffix.
     */
    private String memberPricestr;
    private String originalPricestr;
    private String freight;
    private String sellPricestr;
    private String customerId;
    private String customername;
    private String customerurl;
    private String pointContent;
    private String pointTitle;

    /**
     * Null or empty text returns 0. Otherwise Long.parseLong converts the text, and it throws
     * NumberFormatException on text such as "3.0" or "abc".
     */
    public long getFav() {
        if (TextUtils.isEmpty(fav)) {
            return 0;
        }
        return Long.parseLong(fav);
    }

    /**
     * String.valueOf writes the plain decimal form. For example, -3 is stored as "-3", and getFav
     * returns -3 again.
     */
    public void setFav(long fav) {
        this.fav = String.valueOf(fav);
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPointContent() {
        return pointContent;
    }

    public void setPointContent(String pointContent) {
        this.pointContent = pointContent;
    }

    public String getPointTitle() {
        return pointTitle;
    }

    public void setPointTitle(String pointTitle) {
        this.pointTitle = pointTitle;
    }

    public String getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(String useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getCustomerurl() {
        return customerurl;
    }

    public void setCustomerurl(String customerurl) {
        this.customerurl = customerurl;
    }

    /**
     * Returns the raw text, unlike MallBean's double member price. Callers must parse it
     * themselves and cope with null.
     */
    public String getMemberPrice() {
        return memberPricestr;
    }

    public void setMemberPrice(String memberPricestr) {
        this.memberPricestr = memberPricestr;
    }

    public String getOriginalPrice() {
        return originalPricestr;
    }

    public void setOriginalPrice(String originalPricestr) {
        this.originalPricestr = originalPricestr;
    }

    /**
     * Reads the same field as getSellprice. Both names therefore always return the same text.
     */
    public String getSellPrice() {
        return sellPricestr;
    }

    public void setSellPrice(String sellPricestr) {
        this.sellPricestr = sellPricestr;
    }

    /**
     * Second accessor pair over sellPricestr. A value written through setSellprice replaces one
     * written through setSellPrice, and the reverse is also true.
     */
    public String getSellprice() {
        return sellPricestr;
    }

    public void setSellprice(String sellPricestr) {
        this.sellPricestr = sellPricestr;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getFareLevel() {
        return fareLevel;
    }

    public void setFareLevel(String fareLevel) {
        this.fareLevel = fareLevel;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * Returned as raw text, unlike MallBean's getSaleQuantity, which parses it into a long with 0
     * for empty.
     */
    public String getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getInitSaleQuantity() {
        return initSaleQuantity;
    }

    public void setInitSaleQuantity(String initSaleQuantity) {
        this.initSaleQuantity = initSaleQuantity;
    }

    public String getFareWeight() {
        return fareWeight;
    }

    public void setFareWeight(String fareWeight) {
        this.fareWeight = fareWeight;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getNeedWeight() {
        return needWeight;
    }

    public void setNeedWeight(String needWeight) {
        this.needWeight = needWeight;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getExsitProperty() {
        return exsitProperty;
    }

    public void setExsitProperty(String exsitProperty) {
        this.exsitProperty = exsitProperty;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

}
