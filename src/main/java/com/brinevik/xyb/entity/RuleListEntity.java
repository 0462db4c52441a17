/*
 * Holds an ArrayList of RuleEntity and a count; because the list type is the concrete ArrayList,
 * the setter accepts no other List implementation.
 */
package com.brinevik.xyb.entity;

import java.util.ArrayList;

public class RuleListEntity {

    private ArrayList<RuleEntity> list;
    private int count;

    public int getCount() {
        return count;
    }

    public ArrayList<RuleEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<RuleEntity> list) {
        this.list = list;
    }
}
