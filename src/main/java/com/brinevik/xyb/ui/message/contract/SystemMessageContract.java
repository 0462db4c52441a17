/*
 * Pairs a View, told of each message list's result, of a deletion or of a failure, with a
 * Presenter that requests the system, question and forum message lists and deletes one message by
 * id.
 */
package com.brinevik.xyb.ui.message.contract;

import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.ForumMessageListEntity;
import com.brinevik.xyb.entity.QuestionMessageListEntity;
import com.brinevik.xyb.entity.SystemMessageListEntity;

/**
 * 系统通知、反馈问答、社区消息
 */
public interface SystemMessageContract {
    interface View {
        void onFailure(String msg);

        void onSystemSuccess(SystemMessageListEntity entity);

        void onQuestionSuccess(QuestionMessageListEntity entity);

        void onForumSuccess(ForumMessageListEntity entity);

        void onDeleteSuccess(DeleteNoticeEntity entity);
    }

    interface Presenter {
        void doRequest(int currentTab, int pageNo);

        void deleteRequest(String id);

        /**
         * Only the system list takes a page number here; the question and forum requests take no
         * arguments.
         */
        void systemMessageRequest(int pageNo);

        void questionMessageRequest();

        void forumMessageRequest();
    }
}
