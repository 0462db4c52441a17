/*
 * Holds a count and a TeachersEntity list stored in the field list but exposed as bean property
 * rows through getRows and setRows.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.List;

/**
 * 名师列表实体
 */
public class TeachersListEntity {

    private int count;
    List<TeachersEntity> list;

    public int getCount() {
        return count;
    }

    public List<TeachersEntity> getRows() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<TeachersEntity> rows) {
        this.list = rows;
    }
}
