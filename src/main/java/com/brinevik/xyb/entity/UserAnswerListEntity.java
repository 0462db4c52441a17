/*
 * Carries a list result of user answers: a count, a message and the UserAnswerEntity rows, each
 * stored and returned as given.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class UserAnswerListEntity {

    private int             count;
    private String          message;
    /**
     * Null until setRows is called; count is set separately and is not computed from this list.
     */
    private List<UserAnswerEntity> rows;

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public List<UserAnswerEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRows(List<UserAnswerEntity> rows) {
        this.rows = rows;
    }
}
