/*
 * Holds a count and a List of WashFriendsCircleEntity rows; the list is returned by reference and
 * is null until set, and count is not taken from its size.
 */
package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.find.bean.WashFriendsCircleEntity;

import java.util.List;

/**
 * Describe:美容圈子列表实体类
 */
public class WashFriendsCircleListEntity {

    private int count;

    private List<WashFriendsCircleEntity> rows;

    public int getCount() {
        return count;
    }

    public List<WashFriendsCircleEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<WashFriendsCircleEntity> rows) {
        this.rows = rows;
    }


}
