package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.shopping.bean.BrandEntity;

/**
 * 填写退货物流 (the screen sends its photos through the presenter)
 */
public interface CommentGoodsContract {
    interface View {
        void getInfoSuccess(BrandEntity infoSuccess);

        void saveSuccess(ResultEntity entity);

        void onFailure(String message);
    }
}
