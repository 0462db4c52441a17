package com.brinevik.xyb.ui.shopping.bean;

/**
 * Answer of mall/orderGoods/brandinfo: where a shop takes returned goods, and who to contact.
 */
public class BrandEntity {
    private String linkman;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;

    public String getLinkman() {
        return linkman;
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
}
