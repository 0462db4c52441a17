/*
 * Wraps a batch of order records. count and isShop are ints set independently of the list, so
 * count need not equal the list size, and list is null until setList is called.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.ArrayList;

public class AgmentCureListEntity {

    private int count;
    private int isShop;
    private ArrayList<AgmentCureEntity> list;

    public int getCount() {
        return count;
    }

    public int getIsShop() {
        return isShop;
    }

    public ArrayList<AgmentCureEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsShop(int isShop) {
        this.isShop = isShop;
    }

    public void setList(ArrayList<AgmentCureEntity> list) {
        this.list = list;
    }

}
