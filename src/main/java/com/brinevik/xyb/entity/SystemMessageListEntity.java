/*
 * Carries a list of SystemMessageEntity rows and a separate count, and nothing here keeps count
 * equal to rows.size().
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class SystemMessageListEntity {

    private List<SystemMessageEntity> rows;
    private int count;

    public int getCount() {
        return count;
    }

    public List<SystemMessageEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<SystemMessageEntity> rows) {
        this.rows = rows;
    }
}
