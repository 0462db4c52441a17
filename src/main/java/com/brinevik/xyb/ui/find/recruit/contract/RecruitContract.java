/*
 * Pairs the recruitment list screen with its presenter: the job list used for filtering, filtered
 * pages of recruitments and coded dialogs each come back through their own View callback, and any
 * error goes through onFailure.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 招聘列表
 */
public interface RecruitContract {
    interface View {
        void JobListSuccess(JobListModel model);

        void RecruitListSuccess(RecruitListEntity entity);

        void showH5Dialog(HttpDialogBean bean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getJobList();

        /**
         * Empty job, year, province or salary means no filter on it.
         */
        void getRecruitList(int page, String job, String year, String workPlace, String expect);

        void getShowDialog(String code);
    }
}
