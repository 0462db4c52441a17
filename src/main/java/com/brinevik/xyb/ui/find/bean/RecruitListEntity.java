/*
 * Holds a count and a rows list of EquipmentTransferEntity; the count is not derived from the
 * list.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.List;

public class RecruitListEntity {

    private int count;
    /**
     * rows is package-private, so same-package code may bypass the accessors.
     */
    List<EquipmentTransferEntity> rows;

    public int getCount() {
        return count;
    }

    public List<EquipmentTransferEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<EquipmentTransferEntity> rows) {
        this.rows = rows;
    }
}
