/*
 * Lists and deletes collected items; getDataList takes a flag, page, type, postType and user id,
 * and onSendDeleteList takes ids as one string with a type.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.NewCollectListEntity;
import com.brinevik.xyb.entity.ResponseEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 收藏：列表和删除
 */
public interface NewCollectContract {
    /**
     * getDataListSuccess and onDeleteSuccess each have two overloads differing only in entity
     * type, so passing a literal null needs a cast to choose one.
     */
    interface View extends BaseView {
        void getDataListSuccess(NewCollectListEntity entity);

        void getDataListSuccess(ResponseEntity entity);

        void onDeleteSuccess(DeleteNoticeEntity entity);

        void onDeleteSuccess(ResultEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getDataList(int flag, int pageNo, int type, int postType, long uid);

        void onSendDeleteList(String ids, int type);
    }
}
