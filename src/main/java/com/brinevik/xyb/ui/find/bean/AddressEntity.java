/*
 * Holds one shipping address: the contact name and mobile, the region as both names and ids, the
 * street, a default flag and an isEdit text. provinceId, cityId and areaId have getters but no
 * setters here, so code using this class can read them but not assign them.
 */
package com.brinevik.xyb.ui.find.bean;

public class AddressEntity {

    /**
     * The id is a long here, while the add/edit and delete contracts take address ids as String,
     * so callers convert between the two.
     */
    private long addressId;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String street;
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * The default flag is an int stored as given, with no check on its value.
     */
    private int isDefault;
    /**
     * isEdit is a String rather than a boolean, and whatever text is set is kept unchanged.
     */
    private String isEdit;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }
}
