/*
 * Pairs a count with an ArrayList of SkillEntity; the count is set independently and is not the
 * list size.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.ArrayList;

public class SkillListEntity {
    private int count;
    private ArrayList<SkillEntity> list;

    public int getCount() {
        return count;
    }

    public ArrayList<SkillEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<SkillEntity> list) {
        this.list = list;
    }
}
