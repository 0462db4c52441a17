/*
 * Holds a NewCollectEntity list and a count; the field is named list, but its accessors are
 * getRows and setRows.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;
import java.util.List;

public class ResponseEntity implements Serializable{

    private List<NewCollectEntity> list;
    private int count;

    public int getCount() {
        return count;
    }

    public List<NewCollectEntity> getRows() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<NewCollectEntity> rows) {
        this.list = rows;
    }
}
