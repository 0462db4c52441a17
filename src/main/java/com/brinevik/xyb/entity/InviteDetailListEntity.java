/*
 * Holds a count and an ArrayList of InviteDetailEntity items named list. The two are set
 * independently.
 */
package com.brinevik.xyb.entity;

import java.util.ArrayList;

public class InviteDetailListEntity {

    private int count;
    /**
     * Declared as the concrete ArrayList, so setList accepts only an ArrayList or a subclass of
     * it, not an arbitrary List.
     */
    private ArrayList<InviteDetailEntity> list;

    public int getCount() {
        return count;
    }

    public ArrayList<InviteDetailEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<InviteDetailEntity> list) {
        this.list = list;
    }
}
