/*
 * Holds a category query result: an int count, the item list and a TypeBean, all passed through
 * unchanged; nothing checks count against the list size.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/**
 * 二级分类查询
 *
 */
public class ClassifyMallBean {
    private int count;
    private List<MallListType> list;
    private TypeBean type;

    public int getCount() {
        return count;
    }

    public List<MallListType> getList() {
        return list;
    }

    public TypeBean getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<MallListType> list) {
        this.list = list;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }
}
