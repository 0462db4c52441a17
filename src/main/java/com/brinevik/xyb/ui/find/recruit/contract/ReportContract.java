/*
 * Pairs the recruitment report screen with its presenter: getReport sends the report text,
 * answered by Success or onFailure.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.find.bean.AddOkEntity;

/**
 * 举报招聘
 */
public interface ReportContract {
    interface View {
        void Success(AddOkEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getReport(long recruitId, String content);
    }
}
