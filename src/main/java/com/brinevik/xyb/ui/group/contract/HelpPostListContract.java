/*
 * Declares a view for a post list, a new-message flag, an advertisement and failures; getAdv is
 * the presenter's only declared request.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;

/**
 * 可以帮吧列表
 */
public interface HelpPostListContract {
    interface View {
        void onFailure(String msg);

        void getListSuccess(PostListEntity postListEntity);

        void onNewMessageSuccess(ResultBooleanEntity booleanEntity);

        void onAdvuccess(HomeAvdBean entity);
    }

    interface Presenter {
        void getAdv();
    }
}
