/*
 * Holds a count and a list of MyAttentionItemEntity rows. The two are set independently, and
 * nothing checks that they agree.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class MyAttentionEntity {

    private int count;
    private List<MyAttentionItemEntity> rows;

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so edits made through it are visible to every other holder.
     */
    public List<MyAttentionItemEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<MyAttentionItemEntity> rows) {
        this.rows = rows;
    }
}
