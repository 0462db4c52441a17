package com.brinevik.xyb.ui.find.electronicbill.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillListBean;

/**
 * 电子收衣单：订单列表与录入系统
 */
public interface ElectronicBillContract {
    interface View {
        void OnSuccess(ElectronicBillListBean result);

        /**
         * position is the list row the update was asked for.
         */
        void OnUpdateSuccess(ResultEntity entity, int position);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * -1 for clothesState or entryState and an empty condition mean no filter.
         */
        void getDataList(int pageNo, int clothesState, int entryState, String condition);

        void upData(String orderId, int position);
    }
}
