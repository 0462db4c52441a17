package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.ui.shopping.bean.NoCommentGoodsListEntity;

/**
 * 待评价的商品
 */
public interface GoodsCommentListContract {
    interface View {
        void getListSuccess(NoCommentGoodsListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getListData(String orderBrandId, String orderId);
    }
}
