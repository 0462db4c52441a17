/*
 * View callbacks for saving a defect record: success, the uploaded voice note's object key, or
 * failure.
 */
package com.brinevik.xyb.ui.find.defects.contract;

/**
 * 新增瑕疵记录（图片经 BaseUpImagePresenter 上传）
 */
public interface RecordInformationContract {
    interface View {
        void submitSuccess();

        void upVoiceSuccess(String objectKey);

        void onFailure(String msg);
    }
}
