/*
 * Holds four mutable values for one entry: a background string, a display name, a checked flag and
 * an int id. Each has a getter and setter that store and return it unchanged, with no checks.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

public final class ColorBean {
    private String colorBg;
    /**
     * Starts false and stays so until setCheck is called, so a new instance always reads as
     * unselected.
     */
    private boolean isCheck;
    private String colorName;
    private int id;

    public String getColorBg() {
        return colorBg;
    }

    /**
     * 设置背景颜色
     *
     * @param url
     */
    public void setColorBg(String url) {
        colorBg = url;
    }

    /**
     * 设置名称
     *
     * @param name
     */
    public void setColorName(String name) {
        colorName = name;
    }

    /**
     * 获取名称
     */
    public String getColorName() {
        return colorName;
    }

    /**
     * 设置是否被选中
     *
     * @param isClick
     */
    public void setCheck(boolean isClick) {
        isCheck = isClick;
    }

    /**
     * 判断是否被选中
     */
    public boolean isCheck() {
        return isCheck;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
