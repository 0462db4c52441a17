/*
 * Declares one paged search by name and type; its results or error message come back through the
 * view's two callbacks.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.ui.mall.bean.SearchListBean;

/**
 * 评论推荐：搜索视频、商品、图文
 */
public interface RecommentSearchContract {
    interface View {
        void getDataSuccess(SearchListBean entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void requestData(String name, int pageNo, int type);
    }
}
