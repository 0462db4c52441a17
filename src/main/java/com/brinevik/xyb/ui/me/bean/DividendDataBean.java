package com.brinevik.xyb.ui.me.bean;

import java.util.List;

/**
 * One page of withdrawal records: the rows and the total count.
 */
public class DividendDataBean {
    private int count;
    private List<DividendListBean> list;

    public int getCount() {
        return count;
    }

    public List<DividendListBean> getList() {
        return list;
    }
}
