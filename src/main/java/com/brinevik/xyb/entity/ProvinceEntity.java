/*
 * Holds one province's name, numeric id and py string, with one getter and setter per field. It is
 * Serializable and holds only Strings and an int, so default Java serialization can write it.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

public class ProvinceEntity implements Serializable {
    private String province;
    private int provinceId;
    private String py;
    public String getProvince() {
        return province;
    }
    public int getProvinceId() {
        return provinceId;
    }
    public String getPy() {
        return py;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
    public void setPy(String py) {
        this.py = py;
    }
}
