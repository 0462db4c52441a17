/*
 * Holds one page of chat messages: a count and the rows as ChatMessageEntity items.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/**
 * 聊天消息列表
 */
public class ChatMessageListEntity {
    private int count;
    private List<ChatMessageEntity> rows;

    public int getCount() {
        return count;
    }

    public List<ChatMessageEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<ChatMessageEntity> rows) {
        this.rows = rows;
    }
}
