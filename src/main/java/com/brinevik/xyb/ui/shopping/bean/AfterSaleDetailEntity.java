package com.brinevik.xyb.ui.shopping.bean;

import com.brinevik.xyb.ui.find.bean.UserAddressBean;

/**
 * Answer of mall/orderGoods/info: one ordered goods an after-sale is asked for (its order, shop,
 * quantity and price), the shop's return address and the user's own address.
 */
public class AfterSaleDetailEntity {
    private String orderId;
    private String orderGoodsId;
    private long goodsId;
    private long brandId;
    private String goodsname;
    private String url;
    private int num;
    private String sellPrice;
    /** The shop, its phone and its address for returned goods. */
    private String brandname;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private UserAddressBean userAddress;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getUrl() {
        return url;
    }

    public int getNum() {
        return num;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public UserAddressBean getUserAddress() {
        return userAddress;
    }
}
