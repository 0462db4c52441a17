/*
 * Describes one product linked to a video: ids, name, description, specification, thumbnail, a use
 * text, a sales quantity and several prices. It is Serializable, and every field is a primitive or
 * a String, so the whole object can go through Java serialization as it is.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

/**
 * 视频商品实体类
 */

public class VideoGoodsEntity  implements Serializable {

    private long       brandId;
    /**
     * commonPrice, guidePrice and memberPrice are double, so amounts such as 0.1 are held as
     * binary approximations, and this class applies no rounding.
     */
    private double     commonPrice;
    private String     desc;
    private long       goodsId;
    private double     guidePrice;
    private double     memberPrice;
    private String     name;
    /**
     * int count, 0 until set.
     */
    private int        saleQuantity;
    /**
     * sellPrice is kept as a String, unlike the three double prices, so it is returned exactly as
     * set and no number formatting or parsing happens here.
     */
    private String     sellPrice;
    private String     specification;
    private String     thumbUrl;
    private String     use;

    public long getBrandId() {
        return brandId;
    }

    public double getCommonPrice() {
        return commonPrice;
    }

    public String getDesc() {
        return desc;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public double getGuidePrice() {
        return guidePrice;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public String getName() {
        return name;
    }

    public int getSaleQuantity() {
        return saleQuantity;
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

    public String getUse() {
        return use;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setCommonPrice(double commonPrice) {
        this.commonPrice = commonPrice;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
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

    public void setUse(String use) {
        this.use = use;
    }
}
