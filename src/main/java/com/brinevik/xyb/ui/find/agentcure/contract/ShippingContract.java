/*
 * Links the shipping address list with its presenter, which loads pages, deletes an address or
 * saves its default flag. Delete and default requests take the row position, and the matching
 * success callbacks carry a position as well.
 */
package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.ui.find.bean.AddressListEntity;

/**
 * 收货地址列表：加载、删除、设为默认
 */
public interface ShippingContract {
    interface View {
        void getListSuccess(AddressListEntity listEntity);

        void deletSuccess(int position);

        void defultSuccess(int position);

        void onFailure(String msg);
    }

    interface Presenter {
        void getListData(int pageNo);

        void deletData(String id, int position);

        /**
         * Saves the address again with isDefult as its default flag.
         */
        void defultImage(String addressId, String name, String mobile, String province, String city, String area,
                         String provinceId, String cityId, String areaId, String street, int isDefult, int position);
    }
}
