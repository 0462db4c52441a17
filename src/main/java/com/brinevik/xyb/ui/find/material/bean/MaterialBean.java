/*
 * Holds one row of the material list: its id, the text, the points it costs and when it was last
 * changed.
 */
package com.brinevik.xyb.ui.find.material.bean;

public class MaterialBean {

    private String materialId;
    private String modifyTime;
    private String modifyArticle;
    private int deductScore;

    public String getMaterialId() {
        return materialId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getModifyArticle() {
        return modifyArticle;
    }

    public int getDeductScore() {
        return deductScore;
    }
}
