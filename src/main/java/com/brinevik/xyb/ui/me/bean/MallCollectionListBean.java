/*
 * Holds one page of MallCollectionBean rows for MallCollectionContract.View.getDataListSuccess.
 */
package com.brinevik.xyb.ui.me.bean;

import java.util.List;

/**
 * 商城收藏列表（一页）
 */
public class MallCollectionListBean {
    private List<MallCollectionBean> list;

    public List<MallCollectionBean> getList() {
        return list;
    }
}
