/*
 * Wraps a list of SeaechMallListBean items behind a single getter.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class MallGoodsListBean {

    private List<SeaechMallListBean> list;

    public List<SeaechMallListBean> getList() {
        return list;
    }
}
