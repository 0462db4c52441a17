package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;

import java.util.List;

/**
 * 发布或修改招聘
 */
public interface PostRecruitContract {
    interface View extends BaseView {
        /**
         * msg tells a new post ("发布成功") from an edit ("修改成功").
         */
        void postRecruitSuccess(AddOkEntity entity, String msg);

        void JobListSuccess(JobListModel model);

        void onFailure(String msg);
    }

    interface Presenter {
        void getJobList();

        /**
         * An empty id posts a new recruitment, any other id edits it.
         */
        void postRecruit(String phone, String id, String workAddress, String workCity, String workCounty, String desc,
                         String job, String year, String ownership, String picUrls, String province, String salary,
                         String schoolAge, String size, List<String> weals);
    }
}
