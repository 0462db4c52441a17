/*
 * Carries one city as a name and id string pair with plain getters and setters, listed through
 * ChooseAddressContract's onCitySuccess.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * 市
 */
public class CityBean {

    private String city;

    private String cityId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
