/*
 * Represents one selectable option with an id, a name and a checked flag that starts false; each
 * accessor touches only its own field.
 */
package com.brinevik.xyb.entity;

public class OptionModel {
    private long id;
    private boolean ischeck;

    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setName(String name) {
        this.name = name;
    }
}
