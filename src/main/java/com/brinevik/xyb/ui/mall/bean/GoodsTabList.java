/*
 * Holds one tag's color and name as plain strings with getters and setters; GoodsBean keeps a list
 * of these.
 */
package com.brinevik.xyb.ui.mall.bean;

public class GoodsTabList {

    private String tagColor;
    private String tagName;

    public String getTagColor() {
        return tagColor;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
