/*
 * Holds one brand or vendor record as plain mutable state in which every field, including ids,
 * flags and times, is a String. Each getter returns its field unchanged and each setter overwrites
 * it. Nothing is parsed or checked, so numeric values such as brandId must be converted by the
 * caller, and a malformed value surfaces only there.
 */
package com.brinevik.xyb.ui.mall.bean;

/**
 * 品牌商贩信息查询
 *
 */

public class BrandBean {

    private String addTime;
    private String addUserId;
    private String updateTime;
    private String updateUserId;
    /**
     * brandId is a String here but an int in CommendListBean, so matching a recommended good to
     * its brand needs a conversion. For example, Integer.parseInt on this value throws on null or
     * non-numeric text.
     */
    private String brandId;
    /**
     * delFlag, isSale and isShow are kept as text and read null when unset, so a check against a
     * flag value must handle null as well as the expected strings.
     */
    private String delFlag;
    private String name;
    private String saleTime;
    private String isSale;
    private String fullName;
    private String logoUrl;
    private String bgUrl;
    private String description;
    private String isShow;

    /**
     * The four address parts are stored separately and nothing joins them; a caller building a
     * full address must handle any part that is null.
     */
    private String province; //省份
    private String city;  //城市
    private String area;  //区（县）
    private String street; //具体街道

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
