/*
 * Pairs the new-order screen with its presenter: one call saves the order and one loads the shop,
 * and each is answered through View.
 */
package com.brinevik.xyb.ui.find.electronicbill.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;

/**
 * 电子收衣单：新建收衣订单
 */
public interface CollectClothesContract {
    interface View {
        void OnSuccess(ResultEntity entity);

        void OnSuccessShop(ShopListInfoEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * Every argument is a string; the activity passes "" for empty values, the garment count
         * as clothesNum and the garments as JSON.
         */
        void PostColthesInfo(String cardNo, String customerName, String customerMobile, String customerAddress,
                             String clothesNum, String discount, String payWay, String price, String totalPrice,
                             String receiptTime, String userName, String clothes, String shopId);

        void getShopInfo();
    }
}
