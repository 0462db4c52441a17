/*
 * Groups a page of IntegralRowsEntity rows with a count, a desc string and a perScores string. It
 * implements Serializable, so it can travel through Java serialization as long as its rows do.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes every element of rows, so each element's class must be
 * serializable for the write to succeed.
 */
public class IntegralDetailReult implements Serializable{

    private int count;
    private String desc;
    /**
     * Kept as a String, so a caller that needs the number must parse it and handle a null or
     * non-numeric value itself.
     */
    private String perScores;
    private List<IntegralRowsEntity> rows;

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getPerScores() {
        return perScores;
    }

    public List<IntegralRowsEntity> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPerScores(String perScores) {
        this.perScores = perScores;
    }

    public void setRows(List<IntegralRowsEntity> rows) {
        this.rows = rows;
    }
}
