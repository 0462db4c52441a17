/*
 * Holds one list result: a brand, an int count and a list of MallBean goods. The count is stored
 * apart from the list, so it need not match list.size(). The getters return the stored references,
 * or null if they were never set.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class MallListBean {
    private BrandBean brand;
    private int count;
    /**
     * Items are MallBean, so each item's getSellPrice already truncates to one decimal.
     */
    private List<MallBean> list;


    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MallBean> getList() {
        return list;
    }

    public void setList(List<MallBean> list) {
        this.list = list;
    }

}
