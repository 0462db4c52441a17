/*
 * Declares the message centre's requests and callbacks: home page data, a page of chats, the
 * system summaries and a user lookup, with onNetFailure beside onFailure.
 */
package com.brinevik.xyb.ui.message.contract;

import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.entity.ImConversationListEntity;
import com.brinevik.xyb.entity.SystemConversationListEntity;
import com.brinevik.xyb.entity.UserFindEntity;

import java.util.ArrayList;

/**
 * 消息中心：私信会话与系统消息汇总
 */
public interface ConversationContract {
    interface View {
        void onFailure(String msg);

        void onNetFailure(String msg);

        void onSuccess(HomePageEntity entity);

        void onImSuccess(ImConversationListEntity entity);

        void onSystemSuccess(SystemConversationListEntity entity);

        void userListSuccess(UserFindEntity entity);
    }

    interface Presenter {
        void homePageRequest();

        void imMessageListRequest(int pageNo);

        void systemMessageListRequest();

        /**
         * Takes user ids as strings in an ArrayList; ConversationFragment passes each row's
         * numeric userId through String.valueOf.
         */
        void userList(ArrayList<String> userIds);
    }
}
