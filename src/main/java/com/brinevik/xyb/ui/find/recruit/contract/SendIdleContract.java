package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;

/**
 * 发布或修改闲置
 */
public interface SendIdleContract {
    interface View {
        void getTypeSuccess(JobListModel model);

        /**
         * msg tells a new post ("发布成功") from an edit ("修改成功"); anything else is a failure text.
         */
        void sendSuccess(AddOkEntity entity, String msg);

        void onFailure(String msg);
    }

    interface Presenter {
        void getTypeList();

        /**
         * freight 1 is 待议, any other value 包邮; typeId is the idle type's id.
         */
        void send(String phone, String city, String county, String desc, int freight, String oldPrice, String pics,
                  String price, String province, String title, String typeId, boolean isUpdate, long id);
    }
}
