/*
 * Loads mall collections by page and removes one item by relateId.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.me.bean.MallCollectionListBean;

/**
 * 商城收藏
 */
public interface MallCollectionContract {
    interface View {
        void getDataListSuccess(MallCollectionListBean bean);

        void removeSuccess(int position);

        void onFailure(String msg);
    }

    interface Presenter {
        void getData(int page);

        /**
         * index travels with the request; removeSuccess takes a position for the row.
         */
        void removeItem(String relateId, int index);
    }
}
