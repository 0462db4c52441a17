/*
 * Pairs a count with a list of after-sale records; count is set separately and is not checked
 * against the list size, and list stays null until setList stores the caller's own list.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.util.ArrayList;

public class AfterSaleListEntity {


    private int count;
    private ArrayList<AfterSaleEntity> list;

    public int getCount() {
        return count;
    }

    public ArrayList<AfterSaleEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<AfterSaleEntity> list) {
        this.list = list;
    }
}
