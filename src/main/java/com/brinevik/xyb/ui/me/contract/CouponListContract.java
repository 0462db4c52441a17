/*
 * Loads coupons a page at a time for one validity state, answered with a PreferentialListEntity
 * from the find package or a failure message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.PreferentialListEntity;

/**
 * 优惠券列表（未使用、已使用、已失效）
 */
public interface CouponListContract {
    interface View extends BaseView {
        void getListSuccess(PreferentialListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void postListRequest(int pageNo, int validy);
    }
}
