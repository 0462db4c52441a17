package com.brinevik.xyb.ui.svip.contract;

import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;

/**
 * 线上直播教学: the list of lessons, one tab or the other.
 */
public interface LiveListContract {
    interface View {
        void onSuccess(AfterSaleListEntity bean);

        void onFailure(String error);
    }

    interface Presenter {
        void getListData(int page, boolean checkAble);
    }
}
