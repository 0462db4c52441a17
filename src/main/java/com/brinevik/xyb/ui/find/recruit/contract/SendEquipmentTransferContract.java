package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;

/**
 * 发布或修改店铺转让
 */
public interface SendEquipmentTransferContract {
    interface View extends BaseView {
        /**
         * msg tells a new post ("发布成功") from an edit ("修改成功"); anything else is a failure text.
         */
        void sendSuccess(AddOkEntity entity, String msg);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * An empty id posts a new transfer, any other id edits it. freight 1 means a transfer fee
         * (price) is asked for.
         */
        void send(String phone, String id, String title, String area, String rent, String province, String city,
                  String county, String address, String price, String wide, String deep, String height, String floor,
                  String shopState, String shopType, String desc, String pics, int freight);
    }
}
