/*
 * Pairs a list request and two toggles, praise and follow, with view callbacks for the list, for
 * each toggle's two outcomes and for failures. Each toggle takes an action code, an id and a list
 * position, and each toggle callback returns the row position.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.ui.find.bean.TeachersListEntity;

/**
 * 名师：列表、点赞、关注
 */
public interface TeachersContract {
    interface View {
        void onFailure(String msg);

        void getDataSuccess(TeachersListEntity entity);

        void praiseSuccess(long likeId, int position);

        void unPraiseSuccess(int position);

        void likeSuccess(long favId, int position);

        void unLlikeSuccess(int position);
    }

    interface Presenter {
        void addPraise(int action, long id, int postion);

        void getData();

        void addFoucs(int action, long id, int postion);
    }
}
