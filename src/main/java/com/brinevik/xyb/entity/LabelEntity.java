/*
 * Describes one tag with a long id, a tagName, a displayOrder, long add and update times, and a
 * choose flag. The choose flag is the only field given an explicit initial value.
 */
package com.brinevik.xyb.entity;

public class LabelEntity {

    /**
     * The times are longs here, while MyAttentionItemEntity keeps its times as Strings.
     */
    private long addTime;
    /**
     * An int, so ordering by it is numeric: 9 comes before 10.
     */
    private int displayOrder;
    private long id;
    private String tagName;
    private long updateTime;

    /**
     * Starts false in every new instance and changes only through setChoose. Flipping it on an
     * object that is shared through a returned list affects every view of that list.
     */
    private boolean choose=false;

    public long getAddTime() {
        return addTime;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public long getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
