/*
 * Manages one user's equipment transfer listings: getList pages them by pageNum for a userId, and
 * four more actions each act on a single listing.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;

/**
 * 我的转让：列表、删除、刷新、举报、上下架
 */
public interface MyEquipmentTransgerContract {
    interface View extends BaseView {
        void onSuccess(EquipmentTransferListEntity entity);

        void onDeleteSuccess(AddOkEntity entity);

        void onRefrshSuccess(AddOkEntity entity);

        void onReportSuccess(AddOkEntity entity);

        void onShelveSuccess(AddOkEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getList(int pageNum, long userId);

        /**
         * Delete, refresh, report and shelve all name the listing by shopId and return an
         * AddOkEntity to separate callbacks; report adds complaint text, shelve an int.
         */
        void getDelete(long shopId);

        void getRefrsh(long shopId);

        void getReport(long shopId, String complain);

        void getShelve(long shopId, int result);
    }
}
