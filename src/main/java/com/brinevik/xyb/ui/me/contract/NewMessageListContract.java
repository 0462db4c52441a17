/*
 * Loads reply messages a page at a time, answered with a NewMessageListEntity or a failure
 * message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.NewMessageListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 回复消息列表
 */
public interface NewMessageListContract {
    interface View extends BaseView {
        void onMessageListSuccess(NewMessageListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getNewMessageList(int pageNo);
    }
}
