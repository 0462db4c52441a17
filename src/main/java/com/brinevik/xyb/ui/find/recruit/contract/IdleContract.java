/*
 * Pairs the idle-goods list screen with its presenter: filtered pages, the type list and coded
 * dialogs each answer through their own View callback, and errors go through onFailure; pages
 * reuse the shop-transfer list entity.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 闲置列表
 */
public interface IdleContract {
    interface View {
        void getListSuccess(EquipmentTransferListEntity entity);

        void getTypeSuccess(JobListModel model);

        void showH5Dialog(HttpDialogBean bean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getListData(int pageNo, String title, String order, String province, String typeId);

        void getShowDialog(String code);

        void getTypeList();
    }
}
