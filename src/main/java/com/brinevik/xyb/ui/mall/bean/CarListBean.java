/*
 * Holds a cart query result: a count, the current items and a separate list of invalid items.
 * Getters return and setters store the list references themselves, with no copying.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/**
 * 购物车的商品列表的接口返回实体
 *
 */
public class CarListBean<T> {
    private int count;
    private List<InvalidBean> Invalid;//失效的商品

    public int getCount() {
        return count;
    }

    public List<InvalidBean> getInvalid() {
        return Invalid;
    }

    public List<ShopCarBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInvalid(List<InvalidBean> invalid) {
        Invalid = invalid;
    }

    public void setList(List<ShopCarBean> list) {
        this.list = list;
    }

    private List<ShopCarBean> list;
}
