/*
 * Pairs a count with a list of UserEntity rows; count is stored separately, not computed from
 * rows, and rows is null until set.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class UserListEntity {

    private int           count;
    private List<UserEntity> rows;

    public int getCount() {
        return count;
    }

    public List<UserEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<UserEntity> rows) {
        this.rows = rows;
    }
}
