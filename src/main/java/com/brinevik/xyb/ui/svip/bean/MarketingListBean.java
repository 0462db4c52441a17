/*
 * Reply type of vip/campaign/list from MarketingPresenter.getListData, holding a count, two int
 * flags and the page's MarketingBean entries.
 */
package com.brinevik.xyb.ui.svip.bean;

import java.util.ArrayList;

public class MarketingListBean {

    private int count;
    private int isSubscribe;
    private int isVip;
    private ArrayList<MarketingBean> list;

    public int getCount() {
        return count;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setList is called.
     */
    public ArrayList<MarketingBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setList(ArrayList<MarketingBean> list) {
        this.list = list;
    }
}
