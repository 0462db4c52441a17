/*
 * Pairs an integer recommendation value with a list of GoodsBean products.
 */
package com.brinevik.xyb.ui.shopping.bean;

import com.brinevik.xyb.ui.mall.bean.GoodsBean;

import java.util.ArrayList;

/**
 * ui.shopping.bean
 */
public class RecommendListEntity {
    /**
     * The field name starts with a capital letter, so setRecommend can assign it without this.
     */
    private int Recommend;
    private ArrayList<GoodsBean> commendList;

    public ArrayList<GoodsBean> getCommendList() {
        return commendList;
    }

    public int getRecommend() {
        return Recommend;
    }

    public void setCommendList(ArrayList<GoodsBean> commendList) {
        this.commendList = commendList;
    }

    public void setRecommend(int recommend) {
        Recommend = recommend;
    }
}
