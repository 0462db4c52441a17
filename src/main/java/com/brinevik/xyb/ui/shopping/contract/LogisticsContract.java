package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.shopping.bean.LogisticsInfoEntity;
import com.brinevik.xyb.ui.shopping.bean.RecommendListEntity;

/**
 * 物流
 */
public interface LogisticsContract {
    interface View extends BaseView {
        void getListSuccess(RecommendListEntity recommend);

        void getlogisticsListSuccess(LogisticsInfoEntity entity);

        void onFailure(String message);
    }

    interface Presenter {
        void getListData(int pageindex, int type);

        void getlogisticsData(String orderBrandId, String orderId);
    }
}
