/*
 * Pairs three presenter requests (listing followed labels, adding one, removing one) with a view
 * callback for each result plus one failure callback. Adding takes a tagId, while removing takes a
 * separate id parameter.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.MyAttentionEntity;
import com.brinevik.xyb.entity.ResultEntity;

/**
 * 关注的求助标签
 */
public interface MyAttentionLabelContract {
    interface View {
        void addAttentionSuccess(ResultEntity entity);

        void delAttentionSuccess(BooleanResultEntity entity);

        void onFailure(String errMsg);

        void onLabelListSuccess(MyAttentionEntity entity);
    }

    interface Presenter {
        void getAttentionLabelList();

        void addAttentionLabel(long tagId);

        void delAttentionLabel(long id);
    }
}
