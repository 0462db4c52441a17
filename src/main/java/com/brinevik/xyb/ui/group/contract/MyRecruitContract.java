/*
 * Mirrors the idle-items contract for recruit posts: a paged list per user plus refresh, delete,
 * report and shelve, each answered by its own view callback. Ids are int here, except getReport,
 * which takes a long recruitId.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;

/**
 * 我的招聘
 */
public interface MyRecruitContract {
    interface View extends BaseView {
        void RecruitListSuccess(RecruitListEntity entity);

        void onRefrshSuccess(AddOkEntity entity);

        void onDeleteSuccess(AddOkEntity entity);

        void onReportSuccess(AddOkEntity entity);

        void onShelveSuccess(AddOkEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getRecruitList(int pageNo, long userId);

        void getRefrsh(int recruitId);

        void getDelete(int recruitId);

        void getReport(long recruitId, String content);

        void getShelve(int recruitId, int type);
    }
}
