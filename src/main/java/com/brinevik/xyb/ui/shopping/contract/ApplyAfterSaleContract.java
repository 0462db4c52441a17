package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleDetailEntity;

/**
 * 申请售后 (退货 / 换货)
 */
public interface ApplyAfterSaleContract {
    interface View {
        void onSuccess(AfterSaleDetailEntity detailEntity);

        void onPostSuccess(ResultEntity resultEntity);

        void onFailure(String msg);
    }

    interface Presenter {
        void GetData(String orderGoodsId);

        /** type 1 return, 2 exchange (which needs addressId). */
        void PostData(String orderId, long goodsId, long brandId, String orderGoodsId, long addressId,
                      int quantity, String desc, String pics, int type);
    }
}
