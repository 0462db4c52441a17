/*
 * Pairs presenter requests with view callbacks for each result: banners, a paged post list
 * filtered by post type and tag, following and unfollowing users, and a dialog looked up by code.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.BannerListEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * 图文教学、视频教学列表
 */
public interface RecommendContract {
    interface View extends BaseView {
        void onBannerSuccess(BannerListEntity bannerList);

        void onBannerFailure(String msg);

        void onPostListSuccess(PostListEntity postListEntity);

        void onPostListFailure(String msg);

        void onAttentionSuccess(int position, long id);

        void onFailure(String msg);

        void showH5Dialog(HttpDialogBean bean);
    }

    interface Presenter {
        void bannerRequest();

        void postListRequest(int pageNo, int postType, long tagId);

        /**
         * Both follow requests carry a list position, which comes back with an id in
         * onAttentionSuccess, so the view can update that row.
         */
        void addAttentionRequest(int position, long userId);

        void cancelAttentionRequest(int position, long id);

        void getShowDialog(String code);
    }
}
