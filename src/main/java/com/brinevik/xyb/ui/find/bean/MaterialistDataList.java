/*
 * Holds a count, a group number and a list of MaterialBean items, each stored and returned exactly
 * as given.
 */
package com.brinevik.xyb.ui.find.bean;

import com.brinevik.xyb.ui.find.material.bean.MaterialBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialistDataList {

    private int count;
    private int group;
    private List<MaterialBean> list;

    public int getCount() {
        return count;
    }

    public int getGroup() {
        return group;
    }

    public List<MaterialBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * The setter accepts only an ArrayList, while the field and getter use List, so a caller
     * holding another List implementation must copy it into an ArrayList before setting it.
     */
    public void setList(ArrayList<MaterialBean> list) {
        this.list = list;
    }
}
