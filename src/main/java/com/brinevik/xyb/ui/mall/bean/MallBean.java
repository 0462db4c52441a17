/*
 * Holds one mall goods record as plain fields with getters and setters, plus two nested holders
 * for its category entries and its brand. Most values are kept as text. The three prices are
 * doubles, and typeList and tagList are lists. Two getters return something other than the stored
 * value: getSaleQuantity turns the stored text into a long, and getSellPrice cuts the stored price
 * to one decimal place. Each list or nested bean that a getter returns is the same reference that
 * was set, so edits made through it show up in this bean.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MallBean {
    private String delFlag;
    /**
     * Stored as text and only read back as a number by getSaleQuantity, so a malformed value is
     * accepted here and fails only when it is read.
     */
    private String saleQuantity;
    private String browse;
    /**
     * Holds the full-precision price as set. Only getSellPrice truncates it; memberPrice and
     * originalPrice are returned exactly as stored.
     */
    private double sellPrice;
    private String initSaleQuantity;
    private String addTime;
    private String fareWeight;
    private String specification;
    private String use;
    private String useCoupon;
    private String goodsId;
    private String commonPrice;
    private String addUserId;
    /**
     * Stays null until setTypeList is called, so callers that iterate it need their own null
     * check.
     */
    private List<TypeListBean> typeList;
    private String fullName;
    private String saleTime;
    private String needWeight;
    private String desc;
    private double memberPrice;
    private String brandId;
    private String label;
    private String updateTime;
    private String unit;
    private String name;
    private String isSale;
    private String exsitProperty;
    private double originalPrice;
    private String updateUserId;
    private String guidePrice;
    private String thumbUrl;
    private String activeLogo;
    /**
     * Null until setBrand is called; the nested BrandBean below describes it.
     */
    private BrandBean brand;

    public String getActiveLogo() {
        return activeLogo;
    }

    public void setActiveLogo(String activeLogo) {
        this.activeLogo = activeLogo;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    /**
     * Declared as an ArrayList rather than a List, so setTagList only accepts that concrete type.
     */
    private ArrayList<GoodsTabList> tagList;
    private String isVideo;

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(String useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Null or empty text (TextUtils.isEmpty) returns 0 instead of failing. For example, "" gives 0
     * and "35" gives 35.
     */
    public long getSaleQuantity() {
        if (TextUtils.isEmpty(saleQuantity)) {
            return 0;
        }
        // Long.parseLong accepts only plain integer text, so "12.5", " 35" or a value above
        // Long.MAX_VALUE throws NumberFormatException out of this getter.
        return Long.parseLong(saleQuantity);
    }

    /**
     * Stores the text without checking it. The conversion and any failure happen later, in
     * getSaleQuantity.
     */
    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }


    /**
     * 价格截断保留1位小数
     */
    public double getSellPrice() {
        // Truncates rather than rounds. For example, 12.37 becomes 123.7, is cast to 123, and is
        // divided back to 12.3, so 12.39 also gives 12.3 and not 12.4.
        double dprice = sellPrice;
        // The int cast drops the fraction toward zero, so -1.25 becomes -12 and then -1.2. NaN
        // becomes 0, and any value whose tenfold exceeds the int range is clamped to
        // Integer.MAX_VALUE or MIN_VALUE before the division.
        double dPrice = (int) (dprice * 10);
        // Dividing a double by 10 brings back one decimal place. The result is still a double, so
        // 12.3 is only the nearest binary value and needs formatting for display.
        dPrice = dPrice / 10;
        return dPrice;
    }

    /**
     * Keeps full precision. The cut to one decimal happens only on each read, so the stored value
     * itself is never altered.
     */
    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getInitSaleQuantity() {
        return initSaleQuantity;
    }

    public void setInitSaleQuantity(String initSaleQuantity) {
        this.initSaleQuantity = initSaleQuantity;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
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

    public String getCommonPrice() {
        return commonPrice;
    }

    public void setCommonPrice(String commonPrice) {
        this.commonPrice = commonPrice;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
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

    /**
     * Returned unrounded, unlike getSellPrice. With a stored 12.37 this getter gives 12.37 while
     * the sell price getter would give 12.3 for the same figure.
     */
    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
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

    /**
     * Also returned as stored. A field that was never set reads as 0.0.
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if none was set.
     */
    public ArrayList<GoodsTabList> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<GoodsTabList> tagList) {
        this.tagList = tagList;
    }

    /**
     * One category entry of the goods. All of its fields are text with plain accessors and no
     * parsing. The ordering fields seq and appSeq are strings too, so sorting on them directly
     * would put "10" before "9".
     */
    public static class TypeListBean {

        private String typeId;
        private String appIsCommend;
        private String delFlag;
        private String updateTime;
        private String appName;
        private String addTime;
        private String appIconUrl;
        private String addUserId;
        private String isCommend;
        /**
         * Kept as text. Any numeric ordering needs the caller to parse it first.
         */
        private String seq;
        private String iconUrl;
        private String name;
        private String updateUserId;
        private String appSeq;
        /**
         * Text reference to another entry. The class itself does no lookup or link between
         * entries.
         */
        private String parentId;
        private String parentTypeName;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getAppIsCommend() {
            return appIsCommend;
        }

        public void setAppIsCommend(String appIsCommend) {
            this.appIsCommend = appIsCommend;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getAppIconUrl() {
            return appIconUrl;
        }

        public void setAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public void setAddUserId(String addUserId) {
            this.addUserId = addUserId;
        }

        public String getIsCommend() {
            return isCommend;
        }

        public void setIsCommend(String isCommend) {
            this.isCommend = isCommend;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getAppSeq() {
            return appSeq;
        }

        public void setAppSeq(String appSeq) {
            this.appSeq = appSeq;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getParentTypeName() {
            return parentTypeName;
        }

        public void setParentTypeName(String parentTypeName) {
            this.parentTypeName = parentTypeName;
        }
    }

    /**
     * Brand details attached to the goods record. Location, display and flag fields are all text
     * with plain accessors, and no values are checked or converted.
     */
    public static class BrandBean {

        private String brandId;
        private String province;
        private String updateTime;
        private String name;
        private String saleTime;
        private String isSale;
        private String delFlag;
        private String area;
        private String city;
        private String addTime;
        private String bgUrl;
        private String street;
        private String addUserId;
        private String fullName;
        /**
         * Stored as given. The class puts no meaning on its contents.
         */
        private String isShow;
        private String updateUserId;
        private String logoUrl;
        private String description;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSaleTime() {
            return saleTime;
        }

        public void setSaleTime(String saleTime) {
            this.saleTime = saleTime;
        }

        public String getIsSale() {
            return isSale;
        }

        public void setIsSale(String isSale) {
            this.isSale = isSale;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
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

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
