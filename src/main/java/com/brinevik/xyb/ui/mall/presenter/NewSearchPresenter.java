/*
 * Runs a search screen. requestData sends a paged query to "xiyitong/query". The history methods
 * keep recent search terms as one comma-joined string in SharedPreferences under
 * "search_history_mall" or "search_history". saveHistory changes the caller's list and then stores
 * it, historyRequest reads the string back and splits it into a list for the view, and
 * deleteHistory clears both the list and the stored string.
 */
package com.brinevik.xyb.ui.mall.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;
import com.brinevik.xyb.ui.mall.contract.NewSearchContract;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSearchPresenter  extends BaseCommonPresenter<NewSearchContract.View>  implements NewSearchContract.Presenter {

    private static final String TAG = "NewSearchPresenter";

    public NewSearchPresenter(NewSearchContract.View view){
        // This class declares no view field, so this assigns the inherited one.
        this.view = view;
    }
    @Override
    public void requestData(String name, int page, int type) {
        if(TextUtils.isEmpty(name)){
            view.onFailure("请输入要搜索的内容");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("pageNo",page);
        object.addProperty("pageSize",10);
        object.addProperty("queryName",name);
        object.addProperty("type",type);
        // The caller's type is written first and then overwritten under the same key: 1 becomes 4,
        // 4 becomes 1, 2 and 3 stay the same, and any other value is sent unchanged.
        switch (type){
            case 2:
                object.addProperty("type",2);
                break;
            case 1:
                object.addProperty("type",4);
                break;
            case 3:
                object.addProperty("type",type);
                break;
            case 4:
                object.addProperty("type",1);
                break;
        }
        sendRequest_new("xiyitong/query", object, SearchListBean.class, new HttpResponseCallBack<SearchListBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(SearchListBean response) {
                Log.e(TAG, "onRequestSuccess: ");
                view.getDataSuccess(response);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);
            }
        });
    }

    @Override
    public void historyRequest(Context context,boolean isMall) {
        String history;
        // Here isMall picks the key, while deleteHistory and saveHistory pick it with type == 1,
        // so type 1 matches isMall true.
        if(isMall)
            history  = SharedPreferenceUtils.getString("search_history_mall", context);
        else
            history = SharedPreferenceUtils.getString("search_history", context);
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            String splits[] = history.split(",");
            for (String s : splits) {
                strings.add(s);
            }
        }
        view.onHistorySuccess(strings);
    }

    @Override
    public void deleteHistory(List<String> historyList,Context context,int type) {
        // The caller's list is cleared in place, so whatever holds that list sees it empty along
        // with the stored string.
        historyList.clear();
        if(type == 1)
            SharedPreferenceUtils.putString("search_history_mall", "", context);
        else
            SharedPreferenceUtils.putString("search_history", "", context);
    }

    @Override
    public void saveHistory(List<String> historyList, String name, Context context,int type) {
        // A null list is replaced only locally, so the new entry is saved but no caller's list
        // shows it.
        if (historyList == null) {
            historyList = new ArrayList<String>();
        }
        // A name that is already present ends the call: nothing moves to the front and nothing is
        // saved.
        for (String str : historyList) {
            if (str.equals(name)) {
                return;
            }
        }
        //首先判断history是否已经有9条搜索内容，若有先删除
        if (historyList.size() == 9) {
            historyList.remove(8);
            //删除最后一条数据
        }
        //把新的搜索内容插到第一个
        historyList.add(0, name);

        StringBuilder mSbHistory = new StringBuilder();
        for (String str : historyList) {
            // A comma goes before every entry except the first, so ["j","a"] is stored as "j,a".
            if (mSbHistory.toString().length() > 0)
                mSbHistory.append(",");
            mSbHistory.append(str);
        }
        if(type == 1)
            SharedPreferenceUtils.putString("search_history_mall", mSbHistory.toString(), context);
        else
            SharedPreferenceUtils.putString("search_history", mSbHistory.toString(), context);
    }
}
