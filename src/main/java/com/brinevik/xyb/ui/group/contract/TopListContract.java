package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.TopResultEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 排行榜（日榜、周榜、总榜）：列表与关注
 */
public interface TopListContract {
    interface View extends BaseView {
        /**
         * The follow record's id after a follow, 0 after an unfollow.
         */
        void onAttentionSuccess(long id);

        void onFailure(String message);

        void onSuccess(TopResultEntity result);
    }

    interface Presenter {
        /**
         * type 0 day, 1 week, anything else all time.
         */
        void getTopList(int pageNo, int type);

        void addAttentionRequest(long userId);

        void cancelAttentionRequest(long id);
    }
}
