/*
 * Links the shop-list screen with its presenter: the presenter asks for a page of shops with
 * optional filters, or for the skill list. The answers return to the View as the list, the skills,
 * or a failure message.
 */
package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;
import com.brinevik.xyb.ui.find.bean.SkillListEntity;

/**
 * 代工救治：店铺列表与擅长技能
 */
public interface AgmentCureContract {
    interface View {
        void getListSuccess(AgmentCureListEntity entity);

        void onSkillListSuccess(SkillListEntity skill);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * Empty province, order or skillId means no filter on it.
         */
        void getListData(int pageNum, String province, String order, String skillId);

        void getSkillList();
    }
}
