/*
 * Holds one address id, exposed through a single getter.
 */
package com.brinevik.xyb.ui.mall.bean;

public class AddressBean {

    private String addressId;

    public String getAddressId() {
        return addressId;
    }
}
