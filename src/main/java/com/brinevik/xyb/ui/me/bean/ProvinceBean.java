/*
 * Holds one province record as five Strings with plain getters and setters and no checks.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * 省
 */
public class ProvinceBean {

    /**
     * id and provinceId are distinct fields; nothing links them, so setting one leaves the other
     * unchanged.
     */
    private String id;

    private String province;

    private String provinceId;

    /**
     * Stored as plain text alongside shortName, with no lookup or check against the province name.
     */
    private String provincialCapital;

    private String shortName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvincialCapital() {
        return provincialCapital;
    }

    public void setProvincialCapital(String provincialCapital) {
        this.provincialCapital = provincialCapital;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
