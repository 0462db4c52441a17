/*
 * Declares the profile tab: homePageRequest yields a HomePageEntity, sign a message and score, and
 * addTagRequest sends text and gets back a long id, with onNetFailure beside onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 我的：首页资料、签到、添加标签
 */
public interface MeContract {
    interface View extends BaseView {
        void onSuccess(HomePageEntity homePageEntity);

        void onSginSuccess(String msg, int score);

        void onAddTagSuccess(long id);

        void onGetAbotuUrlSuccess(String url);

        void onFailure(String msg);

        void onNetFailure(String msg);
    }

    interface Presenter {
        void sign();

        void homePageRequest();

        void addTagRequest(String content);
    }
}
