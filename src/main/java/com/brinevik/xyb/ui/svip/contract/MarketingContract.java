package com.brinevik.xyb.ui.svip.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.svip.bean.MarketingListBean;
import com.brinevik.xyb.ui.svip.bean.RemindBean;

/**
 * 专业营销策划: the campaigns and the reminder subscription.
 */
public interface MarketingContract {
    interface View extends BaseView {
        void onSuccess(MarketingListBean bean);

        void onFailure(String error);

        void onRemindSuccess(RemindBean bean);
    }

    interface Presenter {
        void getListData(int page);

        void postRemind(int delFlag);
    }
}
