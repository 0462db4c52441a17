/*
 * Carries two lists of VipListBean, one in a field named List and one in a field named vipList,
 * each with a plain getter and setter.
 */
package com.brinevik.xyb.ui.mall.bean;

import com.brinevik.xyb.ui.me.bean.VipListBean;

import java.util.List;

public class TestBean {

    /**
     * Naming a field List is legal because field names and type names are kept apart. setList can
     * assign it without "this." because its parameter is the lowercase list.
     */
    private List<VipListBean> List;
    private List<VipListBean> vipList;

    public List<VipListBean> getList() {
        return List;
    }

    public void setList(List<VipListBean> list) {
        List = list;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }

    public void setVipList(List<VipListBean> vipList) {
        this.vipList = vipList;
    }



}
