/*
 * Callbacks for the upload-material screen: saveSuccess on success, or onFailure with a message.
 */
package com.brinevik.xyb.ui.find.material.contract;

import com.brinevik.xyb.ui.find.bean.MaterialistDataList;

/**
 * 上传素材（图片经 BaseUpImagePresenter 上传）
 */
public interface UpMaterialContract {
    interface View {
        void saveSuccess(MaterialistDataList materialistDataList);

        void onFailure(String message);
    }
}
