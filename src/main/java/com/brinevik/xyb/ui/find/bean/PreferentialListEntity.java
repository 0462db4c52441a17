/*
 * Pairs two lists of PreferentialEntity with two counts. The counts are stored as given and are
 * not computed from the list sizes, so they can disagree.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.ArrayList;

public class PreferentialListEntity {
    private int count;
    private int invalidyCount;
    private ArrayList<PreferentialEntity> list;
    private ArrayList<PreferentialEntity> invalidyList;

    public int getCount() {
        return count;
    }

    public int getInvalidyCount() {
        return invalidyCount;
    }

    public ArrayList<PreferentialEntity> getInvalidyList() {
        return invalidyList;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object. It is null until setList runs.
     */
    public ArrayList<PreferentialEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInvalidyCount(int invalidyCount) {
        this.invalidyCount = invalidyCount;
    }

    public void setInvalidyList(ArrayList<PreferentialEntity> invalidyList) {
        this.invalidyList = invalidyList;
    }

    public void setList(ArrayList<PreferentialEntity> list) {
        this.list = list;
    }
}
