/*
 * Carries one brand record as eighteen String fields, each with a plain getter and setter that
 * store and return the value unchanged. Flags such as isSale, isShow and delFlag are Strings too,
 * so tests must compare text, not booleans or ints; "1" and "01" are different values here.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * @description: 商品品牌信息
 */

public class XybMallBrandBean {

    /**
     * addTime :
     * addUserId :
     * area :
     * bgUrl :
     * brandId :
     * city :
     * delFlag :
     * description :
     * fullName :
     * isSale :
     * isShow :
     * logoUrl :
     * name :
     * province :
     * saleTime :
     * street :
     * updateTime :
     * updateUserId :
     */

    private String addTime;
    /**
     * addUserId and updateUserId are separate fields, and neither setter touches the other.
     */
    private String addUserId;
    private String area;
    /**
     * bgUrl and logoUrl are two separate image address strings, kept as given with no format
     * check.
     */
    private String bgUrl;
    private String brandId;
    private String city;
    /**
     * A String flag like isSale and isShow, read by text comparison.
     */
    private String delFlag;
    private String description;
    private String fullName;
    /**
     * A String here, while XybMallGoodsBean.isSale is an int, so code handling both must convert
     * one side.
     */
    private String isSale;
    private String isShow;
    private String logoUrl;
    /**
     * name and fullName are separate; nothing fills one from the other.
     */
    private String name;
    /**
     * province, city, area and street are four separate address parts, each null until set, so
     * joining them for display needs null checks.
     */
    private String province;
    /**
     * Text, as are addTime and updateTime; parse before ordering by time.
     */
    private String saleTime;
    private String street;
    private String updateTime;
    private String updateUserId;

    public String getAddTime() {
        return addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public String getArea() {
        return area;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCity() {
        return city;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDescription() {
        return description;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIsSale() {
        return isSale;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getStreet() {
        return street;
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

    public void setArea(String area) {
        this.area = area;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }
}
