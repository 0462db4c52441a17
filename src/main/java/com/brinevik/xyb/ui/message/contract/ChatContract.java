/*
 * Loads a private chat with one user a page at a time and sends text with a picture string;
 * results go to three View callbacks.
 */
package com.brinevik.xyb.ui.message.contract;

import com.brinevik.xyb.entity.ChatMessageListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 私信聊天
 */
public interface ChatContract {
    interface View extends BaseView {
        void onFailure(String errorMsg);

        void onMessageListSuccess(ChatMessageListEntity chatMessageListEntity);

        void onSendSuccess();
    }

    interface Presenter {
        void messageListRequest(int pageNo, long userId);

        void sentMessageRequest(String content, String pic, long userId);
    }
}
