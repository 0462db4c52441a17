/*
 * Holds a count and an ArrayList of InviteDataEntity items named list. Count is kept apart from
 * the list size.
 */
package com.brinevik.xyb.entity;

import java.util.ArrayList;

public class InviteListEntity {

    private int count;
    /**
     * The concrete ArrayList type means the setter rejects other List implementations at compile
     * time.
     */
    private ArrayList<InviteDataEntity> list;

    public int getCount() {
        return count;
    }

    public ArrayList<InviteDataEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<InviteDataEntity> list) {
        this.list = list;
    }
}
