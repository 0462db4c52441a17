/*
 * Describes one recommended product by its id, name, price, specification, thumbnail address and
 * sale quantity; it is a Serializable holder with getters and setters only.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;

/**
 * ui.shopping.bean
 */
public class RecommendEntity implements Serializable {

    /**
     * Sale quantity is kept as a string, while price is a double defaulting to 0.0 and goodsId a
     * long defaulting to 0, so unset numeric fields read as zero rather than null.
     */
    private String saleQuantity;
    private long goodsId;
    private double price;
    private String thumbUrl;
    private String name;
    private String specification;

    public long getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getSaleQuantity() {
        return saleQuantity;
    }

    public String getSpecification() {
        return specification;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
