/*
 * Carries one district as a name and id string pair with plain getters and setters, listed through
 * ChooseAddressContract's onAreaSuccess.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * 区
 */
public class MeAreaEntity {

    private String area;

    private String areaId;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
