/*
 * Links the defect list screen with its presenter, which fetches a page of records filtered by
 * search text, or a dialog by code. Answers return as saveSuccess with the page, showH5Dialog, or
 * onFailure.
 */
package com.brinevik.xyb.ui.find.defects.contract;

import com.brinevik.xyb.ui.find.defects.bean.DefectsListBean;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 瑕疵留存列表
 */
public interface DefectsContract {
    interface View {
        void saveSuccess(DefectsListBean body);

        void showH5Dialog(HttpDialogBean body);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * name is the search text; empty means all records.
         */
        void getDate(int pageIndex, String name);

        void getShowDialog(String code);
    }
}
