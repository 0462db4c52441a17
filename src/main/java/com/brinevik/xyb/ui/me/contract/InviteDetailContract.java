/*
 * Declares the invite detail screen: invitees paged by pageNo, the rules for an int ruleType, and
 * a reminder sent to one invitee, each with its own success callback.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.InviteListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RuleListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 邀请详情：被邀请人列表、邀请规则、提醒登录
 */
public interface InviteDetailContract {
    interface View extends BaseView {
        void OnSuccess(InviteListEntity entity);

        void OnInviteRuleSuccess(RuleListEntity entity);

        void OnSendSuccess(ResultEntity entity, int position);

        void onFailure(String msg);
    }

    interface Presenter {
        void getDataList(int pageNo);

        void getInviteRule(int ruleType);

        /**
         * position also appears in OnSendSuccess, so the row index can travel with the request.
         */
        void sendRemind(String id, int position);
    }
}
