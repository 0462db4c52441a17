/*
 * Holds one goods entry from a mall search result, with its brand record nested inside it and a
 * separate type record class alongside. Every value except commonPrice and keys is kept as a
 * string exactly as it was set. Setters store what they receive and getters hand it back
 * unchanged, with one exception: getGoodsId parses the stored id and returns a whole-number
 * string, or an empty string when the id is missing or not numeric. Nothing is checked or
 * defaulted when set, so unset reference fields read as null and commonPrice reads as 0.0.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * There is no constructor of its own, so a new instance starts with every reference field null;
 * callers reading getName, getThumbUrl, getSellPrice and the like must be ready for null.
 */
public class SeaechMallListBean {

    private String addTime;
    private String addUserId;
    /**
     * Stays null unless setBrand is called, so getBrand().getName() throws a NullPointerException
     * for an item that has no brand.
     */
    private BrandBean brand;
    /**
     * Stored separately from brand.getBrandId(); nothing in this class keeps the two values equal.
     */
    private String brandId;
    private String browse;
    /**
     * The only numeric price field, since guidePrice and sellPrice are strings that a caller must
     * parse before doing arithmetic. It defaults to 0.0 when never set, which cannot be told apart
     * from a real zero price.
     */
    private double commonPrice;
    private String delFlag;
    private String desc;
    private String exsitProperty;
    private String fareWeight;
    private String fullName;
    /**
     * Kept exactly as set, for example "44.0"; only the getter normalizes it, so code inside this
     * class that reads the field directly sees the raw text.
     */
    private String goodsId;
    private String guidePrice;
    private String initSaleQuantity;
    private String isSale;
    /**
     * Held by reference: getKeys returns this same list object, so changes a caller makes to that
     * list show up in this bean. It is null until setKeys is called.
     */
    private List<String> keys;
    private String label;
    private String name;
    private String needWeight;
    private String saleQuantity;
    private String saleTime;
    /**
     * Text rather than a number, unlike commonPrice, so "19.90" and "19.9" stay distinct strings
     * here.
     */
    private String sellPrice;
    private String specification;
    private String thumbUrl;
    private String unit;
    private String updateTime;
    private String updateUserId;
    private String use;
    /**
     * Kept as a string with no parsing, unlike the cart goods record, whose getUseCoupon turns its
     * field of the same name into an int.
     */
    private String useCoupon;

    public String getAddTime() {
        return addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrowse() {
        return browse;
    }

    public double getCommonPrice() {
        return commonPrice;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public String getExsitProperty() {
        return exsitProperty;
    }

    public String getFareWeight() {
        return fareWeight;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The id may arrive as a decimal such as "44.0"; it is returned as a whole number.
     */
    public String getGoodsId() {
        // TextUtils.isEmpty is true for both null and "", so either case returns "" before the
        // parser is reached.
        if (TextUtils.isEmpty(goodsId))
            return "";
        // Parsing as a double rather than an int lets both "44.0" and "44" succeed, whereas
        // Integer.parseInt would reject "44.0".
        try {
            double id = Double.parseDouble(goodsId);
            // The cast drops any fraction toward zero: "44.0" gives "44", "44.9" gives "44" and
            // "-3.7" gives "-3". A value above Integer.MAX_VALUE narrows to "2147483647", and an
            // exponent form such as "4.4E1" becomes "44".
            return String.valueOf((int) id);
        } catch (Exception e) {
            // Non-numeric text such as "abc" throws NumberFormatException, which is caught here.
            // Callers therefore get "" for both a missing id and an unreadable one, and cannot
            // tell the two apart.
            return "";
        }
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getInitSaleQuantity() {
        return initSaleQuantity;
    }

    public String getIsSale() {
        return isSale;
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getNeedWeight() {
        return needWeight;
    }

    public String getSaleQuantity() {
        return saleQuantity;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getSellPrice() {
        return sellPrice;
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

    public String getUseCoupon() {
        return useCoupon;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    /**
     * Stores the given reference, so later changes made to that BrandBean object are visible
     * through getBrand.
     */
    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    /**
     * Takes a double, unlike the string price setters, so a caller holding a price as text must
     * parse it before calling.
     */
    public void setCommonPrice(double commonPrice) {
        this.commonPrice = commonPrice;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExsitProperty(String exsitProperty) {
        this.exsitProperty = exsitProperty;
    }

    public void setFareWeight(String fareWeight) {
        this.fareWeight = fareWeight;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Stores the raw string and leaves normalization to the getter: after setting "44.0",
     * getGoodsId returns "44" rather than the value that was passed in.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setInitSaleQuantity(String initSaleQuantity) {
        this.initSaleQuantity = initSaleQuantity;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedWeight(String needWeight) {
        this.needWeight = needWeight;
    }

    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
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

    public void setUseCoupon(String useCoupon) {
        this.useCoupon = useCoupon;
    }

    /**
     * Static nested brand record, so it can be created without an outer instance. Every field is a
     * string that is stored and returned as given, with no parsing or defaults.
     */
    public static class BrandBean {

        private String addTime;
        private String addUserId;
        private String area;
        private String bgUrl;
        /**
         * Independent of the outer item's brandId field; neither setter updates the other.
         */
        private String brandId;
        private String city;
        private String delFlag;
        private String description;
        private String fullName;
        private String isSale;
        private String isShow;
        private String logoUrl;
        private String name;
        private String province;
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

    /**
     * Static nested record for a type entry. It carries its own typeId and, separately, a parentId
     * and parentTypeName. Like BrandBean, it keeps every value as a string behind plain getters
     * and setters.
     */
    public static class TypeListBean {

        private String addTime;
        private String addUserId;
        private String appIconUrl;
        private String appIsCommend;
        private String appName;
        /**
         * appSeq and seq are strings, so sorting entries by them compares text: "10" sorts before
         * "9" unless the caller parses the values to numbers first.
         */
        private String appSeq;
        private String delFlag;
        private String iconUrl;
        private String isCommend;
        private String name;
        private String parentId;
        private String parentTypeName;
        private String realType;
        private String relateId;
        private String seq;
        private String typeId;
        private String updateTime;
        private String updateUserId;

        public String getAddTime() {
            return addTime;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public String getAppIconUrl() {
            return appIconUrl;
        }

        public String getAppIsCommend() {
            return appIsCommend;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppSeq() {
            return appSeq;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIsCommend() {
            return isCommend;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentTypeName() {
            return parentTypeName;
        }

        public String getRealType() {
            return realType;
        }

        public String getRelateId() {
            return relateId;
        }

        public String getSeq() {
            return seq;
        }

        public String getTypeId() {
            return typeId;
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

        public void setAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
        }

        public void setAppIsCommend(String appIsCommend) {
            this.appIsCommend = appIsCommend;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppSeq(String appSeq) {
            this.appSeq = appSeq;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setIsCommend(String isCommend) {
            this.isCommend = isCommend;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setParentTypeName(String parentTypeName) {
            this.parentTypeName = parentTypeName;
        }

        public void setRealType(String realType) {
            this.realType = realType;
        }

        public void setRelateId(String relateId) {
            this.relateId = relateId;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }
    }
}
