package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;

/**
 * 新增/修改收货地址
 */
public interface AddAddressContract {
    interface View {
        /**
         * isEdit is the success text: 添加成功 for a new address, 编辑成功 for an edited one.
         */
        void saveSuccess(ResultEntity m, String isEdit);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * An empty addressId adds a new address, any other edits that one. isDefault is 1 or 0.
         */
        void saveData(String addressId, String name, String phone, ProvinceBean provinceBean,
                      CityBean cityBean, MeAreaEntity areaBean, String desc, int isDefault, boolean isAdd);
    }
}
