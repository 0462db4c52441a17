/*
 * Every one of the seven fields has a getter only. Nothing in this class sets them, and unlike
 * AddressEntity it has no region ids or default flag.
 */
package com.brinevik.xyb.ui.find.bean;

/**
 * The user's default shipping address, as userInfo/checkAddressAndCoupon gives it.
 */
public class UserAddressBean {
    private long addressId;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String street;

    public long getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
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

    public String getStreet() {
        return street;
    }
}
