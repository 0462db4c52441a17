package com.brinevik.xyb.entity;

/**
 * One cell of the "me" page grids: an icon resource and its label.
 */
public class MeFragmenItemEntity {

    private int icon;
    private String name;

    public MeFragmenItemEntity(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
