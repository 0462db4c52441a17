/*
 * Pairs a count with a list of EquipmentTransferEntity rows; the count is a separate field, so
 * nothing keeps it equal to the list size.
 */
package com.brinevik.xyb.ui.find.bean;

import java.io.Serializable;
import java.util.List;

public class EquipmentTransferListEntity implements Serializable {
    private int count;
    private List<EquipmentTransferEntity> rows;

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
