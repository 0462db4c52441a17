/*
 * Declares a three-level address picker: provinceRequest takes no argument, cityRequest needs a
 * provinceId and areaRequest a cityId, each answered with a list or a failure message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;

import java.util.List;

/**
 * 选择地址：省、市、区列表
 */
public interface ChooseAddressContract {
    /**
     * Unlike most views in this package, it does not extend BaseView.
     */
    interface View {
        void onProvinceSuccess(List<ProvinceBean> provinceListEntity);

        void onCitySuccess(List<CityBean> cityListEntity);

        void onAreaSuccess(List<MeAreaEntity> areaListEntity);

        void onFailure(String msg);
    }

    interface Presenter {
        void provinceRequest();

        void cityRequest(String provinceId);

        void areaRequest(String cityId);
    }
}
