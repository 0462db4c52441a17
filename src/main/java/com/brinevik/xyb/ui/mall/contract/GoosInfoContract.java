package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.mall.bean.GoodsInfoBean;

/**
 * 商品详情
 */
public interface GoosInfoContract {
    interface View {
        void getListSuccess(GoodsInfoBean bean);

        /** The favourite was added; result is the server's answer (non-zero). */
        void addCollectionSuccess(long result);

        void cancleCollectionSuccess();

        /** The goods went into the cart; cartCount is the number of goods now in it. */
        void addShoppingCarSuccess(int cartCount);

        void onFailure(String msg);

        /** Loading the goods failed; code is the server's code (0 when it gave none). */
        void onFailure(String msg, int code);
    }

    interface Presenter {
        void getDataList(String goodsId);

        void addCollection(String goodsId);

        void cancleCollection(String relateId);

        void addShoppingCar(String goodsId, int brandId, String propertyIds, int num);
    }
}
