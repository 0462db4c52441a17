/*
 * Wraps a count and a rows list of QuestionMessageEntity; count is set separately, and nothing
 * here keeps it equal to rows.size().
 */
package com.brinevik.xyb.entity;

import java.util.List;

/**
 * 消息
 */
public class QuestionMessageListEntity {

    private int count;
    private List<QuestionMessageEntity> rows;

    public int getCount() {
        return count;
    }

    public List<QuestionMessageEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<QuestionMessageEntity> rows) {
        this.rows = rows;
    }
}
