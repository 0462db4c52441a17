/*
 * Holds an id, a result text and a flag, all read-only through getters.
 */
package com.brinevik.xyb.entity;

public class FlagEntity {

    private long id;
    private String result;
    private boolean flag;

    public long getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public boolean isFlag() {
        return flag;
    }
}
