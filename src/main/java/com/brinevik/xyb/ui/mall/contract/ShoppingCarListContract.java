package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.ui.mall.bean.CarListBean;
import com.brinevik.xyb.ui.mall.bean.CommendedDataBean;

/**
 * 购物车
 */
public interface ShoppingCarListContract {
    interface View {
        void getListSuccess(CarListBean listBean);

        void getGoodsListSuccess(CommendedDataBean bean);

        /** A quantity change was saved: num, the row index and whether it was an increase. */
        void upDataCar(int num, int index, boolean isAdd);

        void delGoodsSuccess();

        void delInvalidGoodsSuccess();

        void onFailure(String msg);

        void onNetFailure(String msg);
    }

    interface Presenter {
        void getDataList(int page);

        void upDataList(String cartId, int num, int index, boolean isAdd);

        void DelGoods(String ids);

        void DelInvalidGoods(String ids);
    }
}
