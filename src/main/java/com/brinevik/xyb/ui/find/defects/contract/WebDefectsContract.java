package com.brinevik.xyb.ui.find.defects.contract;

import com.brinevik.xyb.entity.ResultEntity;

/**
 * 瑕疵记录发送给顾客
 */
public interface WebDefectsContract {
    interface View {
        void OnMsgSuccess(ResultEntity resultEntity);

        void OnUpdateIsShareSuccess(ResultEntity resultEntity, int position);

        void onFailure(String msg);
    }

    interface Presenter {
        void postMsg(String defectId, String phoneNum);

        /**
         * pos is the record's row in the list, handed back to OnUpdateIsShareSuccess.
         */
        void updateIsShare(String defectId, String type, int pos);
    }
}
