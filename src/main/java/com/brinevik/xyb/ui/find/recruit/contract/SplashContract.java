/*
 * Pairs the splash screen with its presenter, which loads the start-up advert, answered by
 * getSuccess or onFail, and user info.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.entity.StartAdvEntity;

/**
 * 启动页
 */
public interface SplashContract {
    interface View {
        void getSuccess(StartAdvEntity startAdv);

        void onFail(String msg);
    }

    interface Presenter {
        void getAdvertising();

        void getUserInfo();
    }
}
