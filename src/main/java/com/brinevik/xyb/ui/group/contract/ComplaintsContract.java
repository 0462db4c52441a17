/*
 * Declares a view that receives a post list or a failure message; its presenter declares no
 * requests.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.PostListEntity;

/**
 * 吐槽帖列表
 */
public interface ComplaintsContract {
    interface View {
        void onFailure(String message);

        void onSuccess(PostListEntity entity);
    }

    interface Presenter {
    }
}
