package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;

/**
 * 售后服务列表
 */
public interface AfterSaleContract {
    interface View {
        void getListSuccess(AfterSaleListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getListData(int pageindex);
    }
}
