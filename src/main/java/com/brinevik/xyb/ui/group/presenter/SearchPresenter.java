/*
 * Backs a post search screen. It keeps recent searches in shared preferences under search_history,
 * searches posts page by page, and follows or unfollows post authors. History is stored as one
 * comma-joined string, so historyRequest splits what saveHistory wrote. The view receives the list
 * from onHistorySuccess and passes it back into saveHistory, which changes that list in place.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.SearchContract;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BaseCommonPresenter<SearchContract.View> implements SearchContract.Presenter{
    public SearchPresenter(SearchContract.View view) {
        this.view = view;
    }

    @Override
    public void historyRequest(Context context) {
        String historyCache = SharedPreferenceUtils.getString("search_history", context);
        List<String> historyList = new ArrayList<>();
        // An empty or missing cache yields an empty list, so the view always gets a non-null list.
        // Because entries are split on commas, a saved term that itself contains a comma comes
        // back as several entries.
        if (!TextUtils.isEmpty(historyCache)){
            String[] value = historyCache.split(",");
            for (String info: value){
                historyList.add(info);
            }
        }
        view.onHistorySuccess(historyList);
    }

    @Override
    public void saveHistory(List<String> historyList, String value, Context context) {
        // A null list is replaced only locally, so the caller sees the new term only through the
        // stored string.
        if (historyList == null) historyList = new ArrayList<>();
        for (String info: historyList){
            // A term already in the list ends the call early: the order stays the same and nothing
            // is written.
            if (info.equals(value)) return;
        }
        // With exactly nine entries the last one is dropped before the new term goes first, e.g.
        // [a..i] plus j gives [j,a..h]. A shorter list simply grows by one.
        if (historyList.size() == 9) historyList.remove(8);
        historyList.add(0, value);
        StringBuilder history = new StringBuilder();
        for (String info: historyList){
            // The comma goes only between entries, so the stored string has no leading or trailing
            // separator.
            if (history.toString().length() > 0) history.append(",");
            history.append(info);
        }
        SharedPreferenceUtils.putString("search_history", history.toString(), context);
    }

    @Override
    public void searchRequest(int pageNo, String title, int type, int postType) {
        // An empty title stops here with a fixed prompt, and no request is sent.
        if (TextUtils.isEmpty(title)){
            view.onFailure("请输入搜索内容");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        params.addProperty("title", title);
        // -1 for type or postType leaves that key out of the body, so the search is not narrowed
        // by it.
        if (type != -1)
            params.addProperty("type", type);
        if (postType != -1)
            params.addProperty("postType", postType);
        sendRequest("xyb/xybPost/lists", params, view, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(PostListEntity result) {
                view.onSearchSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void addAttentionRequest(int position, long userId) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        // The position is echoed back together with the server's result value, so the view updates
        // the right row.
        sendRequest("xyb/xybUserFav/add", params, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onAttentionSuccess(position, result.getResult());
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void cancelAttentionRequest(int position,long id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        // Unfollowing uses the follow record id. Success always reports 0 as the new state.
        sendRequest("xyb/xybUserFav/del", params, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestFailed(String code, String message) {
                view.onFailure(code);
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity result) {
                view.onAttentionSuccess(position, 0);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


}
