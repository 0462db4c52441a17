package com.brinevik.xyb.ui.find.electronicbill.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;

/**
 * 电子收衣单：店铺信息的读取、添加与修改
 */
public interface InputShopContract {
    interface View {
        void OnSuccessShop(ShopListInfoEntity entity);

        /**
         * msg tells add ("添加成功") from edit ("修改成功").
         */
        void OnSuccess(ResultEntity entity, String msg);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * shopId -1 adds a shop, any other id edits it.
         */
        void AddShopInfo(String shopName, String shopAddress, String shopMobile, String businessTime,
                         String tradeNo, String shopRead, long shopId);

        void getShopInfo();
    }
}
