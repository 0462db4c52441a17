/*
 * Holds a count and a list of LabelEntity rows. The returned list is the stored instance.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class LabelListEntity {
    private int count;
    /**
     * Mutating the list from getRows(), for example by toggling setChoose on an element, changes
     * this entity's data.
     */
    private List<LabelEntity> rows;

    public int getCount() {
        return count;
    }

    public List<LabelEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<LabelEntity> rows) {
        this.rows = rows;
    }
}
