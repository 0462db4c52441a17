package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

/**
 * Answer of mall/type/list: the categories, each with its own type and its sub-types.
 */
public class ClassifyListBean {
    private List<ClassifyMallBean> list;

    public List<ClassifyMallBean> getList() {
        return list;
    }
}
