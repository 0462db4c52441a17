/*
 * Pairs an int count with a list of NewCollectEntity rows, reached through getRow/setRow. count is
 * stored separately and is never derived from the list size.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class NewCollectListEntity {

    private int count;
    private List<NewCollectEntity> rows;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<NewCollectEntity> getRow() {
        return rows;
    }

    public void setRow(List<NewCollectEntity> row) {
        this.rows = row;
    }
}
