/*
 * Holds a count and a list of address entries; count is stored on its own rather than taken from
 * the list size, so the two can differ, and list is null until set.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.ArrayList;

public class AddressListEntity {

    private int count;
    private ArrayList<AddressEntity> list;

    public int getCount() {
        return count;
    }

    public ArrayList<AddressEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<AddressEntity> list) {
        this.list = list;
    }

}
