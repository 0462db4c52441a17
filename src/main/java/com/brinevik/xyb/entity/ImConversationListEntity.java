/*
 * Holds one batch of ConversationEntity rows and a separate count. As in the other list holders,
 * count is not checked against the list size.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class ImConversationListEntity {
    private int count;
    private List<ConversationEntity> rows;

    public int getCount() {
        return count;
    }

    public List<ConversationEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<ConversationEntity> rows) {
        this.rows = rows;
    }
}
