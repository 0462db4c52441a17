/*
 * Holds one shopping-cart entry together with its goods record and a small list record, and
 * derives money and shipping values from the stored data. getPic multiplies the quantity by the
 * nested goods' sell price using BigDecimal, so xybMallGoods must be set before it is called.
 * Several string fields are parsed to int only when read: postage, fareLevel and useCoupon each
 * fall back to a fixed default when empty. Each of them throws NumberFormatException on text that
 * is not a plain integer.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import java.math.BigDecimal;

public class ShopCarBean {

    private String addTime;
    private String brandId;
    private String cartId;
    /**
     * Plain flag stored on the entry; it is false until setCheck(true) is called, and nothing in
     * this class reads it.
     */
    private boolean check;
    private String delFlag;
    private String goodsId;
    private String goodsProperties;
    private String goodsPropertyIds;
    private ListBean list;
    /**
     * Quantity used as a multiplier by getPic, so zero gives a zero total and a negative count
     * gives a negative total.
     */
    private int num;
    /**
     * Kept as text and parsed to an int on every getPostage call, so a bad value fails when it is
     * read, not when it is stored.
     */
    private String postage;//邮费
    private String propertyList;
    /**
     * Plain int with a default of 0 when never set; this class gives the value no meaning of its
     * own.
     */
    private int state;
    private String url;
    private String userId;
    private XybMallGoodsBean xybMallGoods;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsProperties(String goodsProperties) {
        this.goodsProperties = goodsProperties;
    }

    public String getGoodsPropertyIds() {
        return goodsPropertyIds;
    }

    public void setGoodsPropertyIds(String goodsPropertyIds) {
        this.goodsPropertyIds = goodsPropertyIds;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Total price of this cart entry: quantity times the goods' sell price.
     */
    public BigDecimal getPic() {
        // Both factors go through String.valueOf before becoming BigDecimal, so the price keeps
        // its short decimal form. For example, num 3 and sellPrice 19.9 give exactly 59.7, whereas
        // new BigDecimal(19.9) would carry the double's long binary expansion. A price of 1.0E7
        // prints in exponent form, which BigDecimal also accepts. getXybMallGoods() must not be
        // null here, or this line throws a NullPointerException.
        return new BigDecimal(String.valueOf(num)).multiply(new BigDecimal(String.valueOf(getXybMallGoods().getSellPrice())));
    }

    public int getPostage() {
        // Null and "" both count as no postage and return 0.
        if (TextUtils.isEmpty(postage))
            return 0;
        // Integer.parseInt accepts only whole numbers: "8" gives 8, while "8.00" or "free" throws
        // NumberFormatException to the caller.
        return Integer.parseInt(postage);
    }

    public String getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(String propertyList) {
        this.propertyList = propertyList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public XybMallGoodsBean getXybMallGoods() {
        return xybMallGoods;
    }

    public void setXybMallGoods(XybMallGoodsBean xybMallGoods) {
        this.xybMallGoods = xybMallGoods;
    }

    /**
     * Nested record whose isSale is an int, unlike the string isSale in XybMallGoodsBean; its list
     * field is a single string, not a collection.
     */
    public static class ListBean {
        private int isSale;
        private String label;
        private String list;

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

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }
    }

    /**
     * Goods details for the cart entry. sellPrice is a double so that getPic can use it directly,
     * while fareLevel and useCoupon are strings that their getters turn into ints.
     */
    public static class XybMallGoodsBean {
        private String addTime;
        private String addUserId;
        private String brandId;
        private String browse;
        private String delFlag;
        private String desc;
        private String exsitProperty;
        private String fareLevel;
        private String fareWeight;
        private String fullName;
        private String goodsId;
        private String initSaleQuantity;
        private String isSale;
        private String label;
        private String labelName;
        private String name;
        private String needWeight;
        private String saleQuantity;
        private String saleTime;
        private double sellPrice;
        private String specification;
        private String thumbUrl;
        private String unit;
        private String updateTime;
        private String updateUserId;
        private String use;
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

        public int getFareLevel() {
            // A missing fareLevel reads as 1, not 0, so an entry without a level is treated the
            // same as one explicitly set to "1".
            if (TextUtils.isEmpty(fareLevel))
                return 1;
            // Follows the same parsing rule as getPostage: "2" gives 2, while "2.0" throws
            // NumberFormatException.
            return Integer.parseInt(fareLevel);
        }

        public void setFareLevel(String fareLevel) {
            this.fareLevel = fareLevel;
        }

        public String getFareWeight() {
            return fareWeight;
        }

        public void setFareWeight(String fareWeight) {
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

        public String getIsSale() {
            return isSale;
        }

        public void setIsSale(String isSale) {
            this.isSale = isSale;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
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

        public int getUseCoupon() {
            // A missing useCoupon reads as 0, so an unset value and an explicit "0" look the same
            // to callers; non-integer text throws NumberFormatException.
            if (TextUtils.isEmpty(useCoupon))
                return 0;
            return Integer.parseInt(useCoupon);
        }

        public void setUseCoupon(String useCoupon) {
            this.useCoupon = useCoupon;
        }
    }
}
