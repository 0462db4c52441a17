/*
 * Pairs presenter requests for search history, paged post search and following authors with view
 * callbacks for each result. History is read and saved through a Context, and saveHistory receives
 * the current list together with the new value.
 */
package com.brinevik.xyb.ui.group.contract;

import android.content.Context;

import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseView;

import java.util.List;

/**
 * 帖子搜索：历史记录、搜索结果、关注作者
 */
public interface SearchContract {
    interface View extends BaseView {
        void onHistorySuccess(List<String> historyList);

        void onFailure(String message);

        void onSearchSuccess(PostListEntity result);

        void onAttentionSuccess(int position, long id);
    }

    interface Presenter {
        void historyRequest(Context context);

        void saveHistory(List<String> historyList, String value, Context context);

        /**
         * type and postType -1 mean no filter.
         */
        void searchRequest(int pageNo, String title, int type, int postType);

        void addAttentionRequest(int position, long userId);

        void cancelAttentionRequest(int position, long id);
    }
}
