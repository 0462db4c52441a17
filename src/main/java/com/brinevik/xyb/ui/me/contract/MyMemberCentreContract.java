/*
 * Loads my membership privileges in one call; the result arrives typed as TestBean from the mall
 * package.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.TestBean;

/**
 * 我的会员特权
 */
public interface MyMemberCentreContract {
    interface View extends BaseView {
        void getDataSuccess(TestBean testBean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getData();
    }
}
