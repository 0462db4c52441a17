/*
 * Presenter and View interfaces for a category goods list that can also load the category tree.
 * The presenter takes query, sort, order and paging inputs, and results or an error message come
 * back through the View, which extends BaseView.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.ClassifyListBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;

import java.util.List;

/**
 * 商城分类商品列表
 */
public interface MallClassifyListContract {
    interface View extends BaseView {
        void getDataSuccess(MallListBean listAll);

        void getTypeSuccess(List<MallListType> list);

        void getClassifyDataSuccess(ClassifyListBean classifyListBean);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * The BaseView passed in is the screen the request reports to, alongside the View this
         * contract defines.
         */
        void requestList(String queryName, String sortName, String desc, int page, String id, boolean bool, BaseView baseView, int recomeId);

        void requestType(String id, BaseView baseView);

        void getDataList(String areaCode);
    }
}
