/*
 * Pairs a verification view with its presenter: authRequest and companyAuthRequest send form
 * fields, and labelRequest fetches a LabelListEntity, with onFailure shared by all three.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 认证（个人、企业）
 */
public interface AuthContract {
    interface View extends BaseView {
        void onAuthSuccess(ResultEntity entity);

        void onCompanyAuthSuccess(ResultEntity entity);

        void onLabelListSuccess(LabelListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void authRequest(String realName, String companyName, String describe, String pics);

        /**
         * All eight arguments are strings, so ids such as provinceId and cityId, and the pics
         * value, travel as text.
         */
        void companyAuthRequest(String authType, String cityId, String companyName, String personalDesc,
                                String pics, String profession, String provinceId, String realName);

        void labelRequest();
    }
}
