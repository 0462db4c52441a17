/*
 * Pairs a count with a list of JobEntity rows; the count is stored on its own and is not derived
 * from the list's size.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.List;

public class JobListModel {
    private int count;
    private List<JobEntity> rows;

    public int getCount() {
        return count;
    }

    public List<JobEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<JobEntity> rows) {
        this.rows = rows;
    }
}
