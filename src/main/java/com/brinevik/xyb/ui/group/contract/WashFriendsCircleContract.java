/*
 * Ties the circle screen's presenter to its view: paged lists per user, a single entry, praise,
 * follow and unfollow, and deleting comments or whole entries. Most row actions carry a position
 * that the matching success callback hands back, so the view can update that row.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.WashFriendsCircleListEntity;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.find.bean.WashFriendsCircleEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 洗友圈：动态列表、单条动态、点赞、关注、评论删除、动态删除
 */
public interface WashFriendsCircleContract {
    interface View {
        void focusSuccess(long id, int position);

        void getDataSuccess(WashFriendsCircleEntity detail);

        void getListSuccess(WashFriendsCircleListEntity detailList);

        void noPraiseSuccess(AddOkEntity entity, int position, long id);

        void onDeleteCircleSuccess(String result);

        /**
         * deleteConment takes a position and an index besides the id, and this callback reports
         * two indexes, so a deleted comment is located by two indexes.
         */
        void onDeleteSuccess(int index1, int index2);

        void onFailure(String msg);

        void praiseSuccess(OkEntity result, int position);

        void showH5Dialog(HttpDialogBean bean);

        void unFocusSuccess(int position);
    }

    interface Presenter {
        /**
         * Takes the ids as one String, unlike the other requests, which take long ids.
         */
        void deleteCilcle(String ids);

        void deleteConment(long id, int position, int index);

        void sendComment();

        void sendFocus(long userId, int position);

        void sendUnFocus(long id, int position);

        void getDataList(long userId, int pageNo);

        void getDataInfo(long id);

        void sendPraise(int type, long id, int position);
    }
}
