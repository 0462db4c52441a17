/*
 * Carries a list of TopRowsEntity rows and a separate count, which nothing here ties to
 * rows.size().
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class TopResultEntity {

    private int count;
    private List<TopRowsEntity> rows;

    public int getCount() {
        return count;
    }

    public List<TopRowsEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<TopRowsEntity> rows) {
        this.rows = rows;
    }
}
