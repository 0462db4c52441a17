package com.brinevik.xyb.ui.find.defects.bean;

import java.util.List;

/**
 * One page of defect records (defect/list): count is the total over all pages.
 */
public class DefectsListBean {
    private int count;
    private List<DefectsBean> list;

    public int getCount() {
        return count;
    }

    public List<DefectsBean> getList() {
        return list;
    }
}
