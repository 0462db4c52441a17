/*
 * Fetches the spokesman page and share data in two separate calls, each with its own success
 * callback and a shared onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.me.bean.SpokesmanEntity;

/**
 * 代言人
 */
public interface SpokesmanContract {
    interface View extends BaseView {
        void getDataSuccess(SpokesmanEntity entity);

        void getShareDataSuccess(HomeAvdBean bean);

        void onFailure(String msg);
    }

    interface Presenter {
        void postRequest();

        void getShareData();
    }
}
