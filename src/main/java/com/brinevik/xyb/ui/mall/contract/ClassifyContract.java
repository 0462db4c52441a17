/*
 * Presenter and View pair for the mall category tree: getDataList asks for it, and the View
 * receives a ClassifyListBean or an error message.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.mall.bean.ClassifyListBean;

/**
 * 商城分类
 */
public interface ClassifyContract {
    interface View {
        void getDataSuccess(ClassifyListBean bean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getDataList();
    }
}
