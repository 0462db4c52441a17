package com.brinevik.xyb.ui.find.material.bean;

/**
 * One picture of a material.
 */
public class ImgListBean {
    private String modifyUrl;

    public String getModifyUrl() {
        return modifyUrl;
    }
}
