/*
 * Describes one followed tag with a numeric id and attentId, an int attent, a tagName, and
 * addTime, displayOrder and updateTime kept as Strings. The fields carry no logic beyond reading
 * and writing.
 */
package com.brinevik.xyb.entity;

public class MyAttentionItemEntity  {
    private String addTime;
    /**
     * attent is an int and attentId a long. They are separate values, and nothing here derives one
     * from the other.
     */
    private int attent;
    private long attentId;
    /**
     * A String, unlike LabelEntity's int displayOrder. Sorting on it directly is lexical, so "10"
     * comes before "9" unless the value is parsed first.
     */
    private String displayOrder;
    private long id;
    private String tagName;
    /**
     * updateTime and addTime are Strings, so any ordering by time depends on the text format that
     * was stored.
     */
    private String updateTime;

    public String getAddTime() {
        return addTime;
    }

    public int getAttent() {
        return attent;
    }

    public long getAttentId() {
        return attentId;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public long getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAttent(int attent) {
        this.attent = attent;
    }

    public void setAttentId(long attentId) {
        this.attentId = attentId;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
