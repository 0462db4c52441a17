/*
 * Wraps a page of message entries together with a count and a message string; the three fields are
 * set and read independently.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class NewWashFriendsListEntity {

    /**
     * count : 2
     * message : 评论成功
     * rows : 消息列表
     */

    private int count;
    private String message;
    private List<NewWashFriendsEntity> rows;

    /**
     * count is stored as given rather than taken from rows.size(), so the two can differ; for
     * example, count can be 2 while rows is null.
     */
    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public List<NewWashFriendsEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRows(List<NewWashFriendsEntity> rows) {
        this.rows = rows;
    }
}
