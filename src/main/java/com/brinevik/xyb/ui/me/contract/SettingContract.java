/*
 * Declares the settings screen: settingInfoRequest loads them, editSettingInfoRequest saves one
 * boolean flag, and clearCache and logout each report through their own success callback.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 设置
 */
public interface SettingContract {
    interface View extends BaseView {
        void onSettingInfoSuccess(SettingInfoEntity settingInfoEntity);

        void onEditSuccess();

        void onClearCacheSuccess();

        void onLogoutSuccess();

        void onFailure(String msg);
    }

    interface Presenter {
        void clearCache();

        void editSettingInfoRequest(boolean flag);

        void logout();

        void settingInfoRequest();
    }
}
