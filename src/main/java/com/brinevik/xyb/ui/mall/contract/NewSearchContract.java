/*
 * Presenter and View for search. Results arrive as a SearchListBean, and the saved search history
 * is read, deleted or saved with a Context. historyRequest takes a boolean, while deleteHistory
 * and saveHistory take an int type.
 */
package com.brinevik.xyb.ui.mall.contract;

import android.content.Context;

import com.brinevik.xyb.ui.mall.bean.SearchListBean;

import java.util.List;

/**
 * 搜索
 */
public interface NewSearchContract {
    interface View {
        void getDataSuccess(SearchListBean bean);

        void onHistorySuccess(List<String> listString);

        void onFailure(String msg);
    }

    interface Presenter {
        void requestData(String name, int page, int type);

        void historyRequest(Context context, boolean isMall);

        void deleteHistory(List<String> historyList, Context context, int type);

        void saveHistory(List<String> historyList, String name, Context context, int type);
    }
}
