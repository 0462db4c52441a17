/*
 * Pairs the shop-transfer list screen with its presenter: a request for a filtered page or for a
 * coded dialog is answered through getListSuccess, showDialog or onFailure.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 店铺转让列表
 */
public interface EquipmentTransferContract {
    interface View {
        void getListSuccess(EquipmentTransferListEntity entity);

        void showDialog(HttpDialogBean bean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getListData(int pageNo, String province, String order, String areaStr);

        void getShowDialog(String code);
    }
}
