/*
 * Pairs presenter requests that page through a user's idle items, or refresh, delete, report or
 * shelve one by its idleId, with a view callback per result. Every result except the list comes
 * back as an AddOkEntity, and there is one failure callback.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;

/**
 * 我的闲置
 */
public interface MyIdleContract {
    interface View extends BaseView {
        void RecruitListSuccess(EquipmentTransferListEntity entity);

        void onRefrshSuccess(AddOkEntity entity);

        void onDeleteSuccess(AddOkEntity entity);

        void onReportSuccess(AddOkEntity entity);

        void onShelveSuccess(AddOkEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getRecruitList(int pageNo, int pageSize, long userId);

        void getRefrsh(long idleId);

        void getDelete(long idleId);

        void getReport(long idleId, String content);

        void getShelve(long idleId, int type);
    }
}
