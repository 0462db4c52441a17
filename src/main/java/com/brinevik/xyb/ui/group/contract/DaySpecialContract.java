/*
 * Declares a view that receives a DaySpecialListEntity or a failure message; its presenter
 * declares no requests.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.DaySpecialListEntity;

/**
 * 每日一淘
 */
public interface DaySpecialContract {
    interface View {
        void onFailure(String msg);

        void getListSuccess(DaySpecialListEntity entity);
    }

    interface Presenter {
    }
}
