package com.brinevik.xyb.ui.svip.contract;

import com.brinevik.xyb.ui.svip.bean.ChatAskBean;
import com.brinevik.xyb.ui.svip.bean.OneToOneListBean;

/**
 * 1对1问题解答: the teachers, and asking one of them.
 */
public interface OneToOneContract {
    interface View {
        void onSuccess(OneToOneListBean bean);

        void onFailure(String error);

        void getAskSuccess(ChatAskBean bean, String teacherId, int position);

        void getChatSuccess(ChatAskBean bean, int position);
    }

    interface Presenter {
        void getAskData(String answerUserId, String askUserId, int index);

        void getChatData(String answerUserId, String askUserId, int index);

        void getListData();
    }
}
