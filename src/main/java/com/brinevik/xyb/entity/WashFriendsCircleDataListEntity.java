/*
 * Pairs a count with a single WashFriendsCircleEntity; the getRows and setRows accessors read and
 * write the field named result, which holds one object, not a list.
 */
package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.find.bean.WashFriendsCircleEntity;

/**
 * Describe:美容圈子列表实体类
 */
public class WashFriendsCircleDataListEntity {

    private int count;

    private WashFriendsCircleEntity result;

    public int getCount() {
        return count;
    }

    public WashFriendsCircleEntity getRows() {
        return result;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(WashFriendsCircleEntity result) {
        this.result = result;
    }
}
