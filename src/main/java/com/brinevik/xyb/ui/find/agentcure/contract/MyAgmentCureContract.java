package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;

/**
 * 我的救治：店主看本店接的救治订单（我的救治），以及自己下的订单（他人救治）
 */
public interface MyAgmentCureContract {
    interface View {
        void getListSuccess(AgmentCureListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * group 2 the orders placed at my shop, 1 my own orders, -1 no filter.
         */
        void getListData(int page, int group);
    }
}
