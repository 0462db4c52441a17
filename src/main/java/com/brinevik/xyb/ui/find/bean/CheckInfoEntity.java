/*
 * Holds an address count, a coupon count and one user address object. The counts are stored
 * separately from userAddress, so a positive addressCount does not guarantee that userAddress is
 * non-null.
 */
package com.brinevik.xyb.ui.find.bean;

public class CheckInfoEntity {

    private int addressCount;
    private int couponCount;
    private UserAddressBean userAddress;

    public int getAddressCount() {
        return addressCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public UserAddressBean getUserAddress() {
        return userAddress;
    }

    public void setAddressCount(int addressCount) {
        this.addressCount = addressCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setUserAddress(UserAddressBean userAddress) {
        this.userAddress = userAddress;
    }


}
