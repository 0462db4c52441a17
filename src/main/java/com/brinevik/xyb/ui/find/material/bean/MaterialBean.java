package com.brinevik.xyb.ui.find.material.bean;

public class MaterialBean {

    private String materialId;
    private String modifyTime;

    public String getMaterialId() {
        return materialId;
    }

    public String getModifyTime() {
        return modifyTime;
    }
}
