/*
 * Pairs an int commendCount with a list of GoodsBean items. The count is stored apart from the
 * list, and the list reference is returned and stored as is, without copying.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/**
 * 云校商城
 *
 */

public class CommendedDataBean {

    private int commendCount;
    private List<GoodsBean> commendList;

    public int getCommendCount() {
        return commendCount;
    }

    public List<GoodsBean> getCommendList() {
        return commendList;
    }

    public void setCommendCount(int commendCount) {
        this.commendCount = commendCount;
    }

    public void setCommendList(List<GoodsBean> commendList) {
        this.commendList = commendList;
    }

}
