package com.brinevik.xyb.entity;

/**
 * Pairs a long tag id with a text label. Both are plain mutable fields that start as 0 and null.
 */
public class HelpStationDataTypeEntity {

    private long tagId;
    private  String text;

    public long getTagId() {
        return tagId;
    }

    public String getText() {
        return text;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
