/*
 * Presenter and View for the mall home page. getDataList takes a page number, and the View has
 * separate callbacks for the page data, a goods list, a pop-up dialog, ordinary failures and
 * network failures.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.mall.bean.CommendedDataBean;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.mall.bean.MallDataBean;

/**
 * 商城首页
 */
public interface MallContract {
    interface View {
        void getListSuccess(MallDataBean mallDataBean);

        void getGoodsListSuccess(CommendedDataBean commendedDataBean);

        void getPopSuccess(HttpDialogBean bean);

        void onFailure(String message);

        void onNetFailure(String message);
    }

    interface Presenter {
        void getDataList(int page);

        void getPopuData();
    }
}
