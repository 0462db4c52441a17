/*
 * Wraps one response page from receipt/order/list. count is stored as received and never checked
 * against the list's size, and list stays null until it is set.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

import java.util.ArrayList;

public class ElectronicBillListBean {
    private int count;
    private ArrayList<ElectronicBillBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ElectronicBillBean> getList() {
        return list;
    }

    public void setList(ArrayList<ElectronicBillBean> list) {
        this.list = list;
    }

}
