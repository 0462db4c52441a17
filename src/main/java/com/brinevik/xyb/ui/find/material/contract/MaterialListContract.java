/*
 * Pairs the material list screen with its presenter: a page load answers through saveSuccess, and
 * a dialog request by id through showH5Dialog.
 */
package com.brinevik.xyb.ui.find.material.contract;

import com.brinevik.xyb.ui.find.bean.MaterialistDataList;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 营销素材列表
 */
public interface MaterialListContract {
    interface View {
        void saveSuccess(MaterialistDataList materialistDataList);

        void showH5Dialog(HttpDialogBean httpDialogBean);

        void onFailure(String message);
    }

    interface Presenter {
        void getDate(int pageNo);

        void getShowDialog(String id);
    }
}
