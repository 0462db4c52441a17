/*
 * Pairs a count with a list of items waiting for comments; count is set separately and is not
 * checked against the list size, and list is null until setList runs.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.util.ArrayList;

public class NoCommentGoodsListEntity {

    private int count;
    private ArrayList<NoCommentGoodsEntity> list;

    public int getCount() {
        return count;
    }

    public ArrayList<NoCommentGoodsEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<NoCommentGoodsEntity> list) {
        this.list = list;
    }
}
