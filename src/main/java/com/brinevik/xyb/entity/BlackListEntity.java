/*
 * Holds one page of blacklist results: a count and the rows as BlackListItemEntity items.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListEntity {
    private int count;
    private List<BlackListItemEntity> rows;

    public int getCount() {
        return count;
    }

    public List<BlackListItemEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<BlackListItemEntity> rows) {
        this.rows = rows;
    }
}
