/*
 * Holds one batch of ForumMessageEntity rows together with a separate count. Both values are
 * stored exactly as set, and nothing here keeps count equal to rows.size().
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class ForumMessageListEntity {
    private int count;
    private List<ForumMessageEntity> rows;

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes elements
     * changes this entity's rows too.
     */
    public List<ForumMessageEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<ForumMessageEntity> rows) {
        this.rows = rows;
    }
}
