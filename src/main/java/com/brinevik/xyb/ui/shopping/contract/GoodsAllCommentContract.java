package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.ui.shopping.bean.CommentGoodsListEntity;

/**
 * 商品的全部评价
 */
public interface GoodsAllCommentContract {
    interface View {
        void getListSuccess(CommentGoodsListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getListData(int pageindex, long goodsId, int listType);
    }
}
