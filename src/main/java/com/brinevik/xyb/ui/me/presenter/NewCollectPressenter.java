/*
 * Loads and deletes a user's favourites lists. An integer selector picks one of three server
 * endpoints, and the JSON body is built to match it. getDataList chooses the list URL and fields,
 * then sends the body through sendRequest_new or sendRequest depending on the selector.
 * onSendDeleteList does the same for deletion, keyed by a separate type value. Each request
 * reports back asynchronously through callbacks on the stored view: onFailure gets the server's
 * error text, and a success method gets the parsed entity.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.NewClooect1ListEntity;
import com.brinevik.xyb.entity.NewCollectListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.NewCollectContract;

public class NewCollectPressenter extends BaseCommonPresenter<NewCollectContract.View> implements NewCollectContract.Presenter {
    /**
     * The callbacks below report through this field, which the constructor sets once.
     */
    private NewCollectContract.View view;
    private static final String TAG = "NewCollectPressenter";

    public NewCollectPressenter(NewCollectContract.View view) {
        this.view = view;
    }

    /**
     * The flag picks the endpoint: 3 means treat favourites, 1 means post favourites with type and
     * an optional postType, and any other value means relate favourites with type sent as
     * relateType. For example, flag 1, type 2, postType 0, uid -1 and page 1 give
     * xyb/xybPostFav/lists with {type:2, pageNo:1, pageSize:"10"}.
     */
    @Override
    public void getDataList(int flag, int pageNo, int type, int postType, long uid) {
        JsonObject object = new JsonObject();
        String url = "";
        if (flag == 3) {
            url = "treat/fav/lists";
        } else if (flag == 1) {
            url = "xyb/xybPostFav/lists";
            // A postType of 0 means no filter, so the key is left out of the body entirely.
            if (postType != 0) {
                object.addProperty("postType", postType);
            }
            object.addProperty("type", type);
        } else {
            url = "xyb/xybRelateFav/lists";
            object.addProperty("relateType", type);
        }
        // A uid of -1 means no target user, so queryUserId is sent only for a real id.
        if (uid != -1) {
            object.addProperty("queryUserId", uid);
        }
        object.addProperty("pageNo", pageNo);
        // pageSize goes out as the JSON string "10", while pageNo goes out as a number.
        object.addProperty("pageSize", "10");
        // The transport test is flag >= 3, so a flag of 4 or more builds the relate URL above but
        // is sent via sendRequest_new and parsed as NewClooect1ListEntity.
        if (flag >= 3) {
            sendRequest_new(url, object, NewClooect1ListEntity.class, new HttpResponseCallBack<NewClooect1ListEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String errorMessage, String trxCode) {
                    view.onFailure(errorMessage);
                }

                @Override
                public void onRequestSuccess(NewClooect1ListEntity bean) {
                    Log.d(TAG, "onRequestSuccess() returned: " + bean);
                    // This path hands the view the unwrapped getResponse() payload, while the
                    // other path passes the whole entity.
                    view.getDataListSuccess(bean.getResponse());
                }
            });
        } else {
            sendRequest(url, object, NewCollectListEntity.class, new HttpResponseCallBack<NewCollectListEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String errorMessage, String trxCode) {
                    view.onFailure(errorMessage);
                }

                @Override
                public void onRequestSuccess(NewCollectListEntity bean) {
                    view.getDataListSuccess(bean);
                }
            });
        }
    }

    /**
     * Empty or null ids stop before any request, with a failure message asking the user to select
     * at least one item. A type of 1 or 3 maps to the post or treat delete URL, and every other
     * value maps to the relate one. ids is sent unchanged as a single string.
     */
    @Override
    public void onSendDeleteList(String ids, int type) {
        if (TextUtils.isEmpty(ids)) {
            view.onFailure("请至少选择一个要删除的内容");
            return;
        }
        JsonObject object = new JsonObject();
        String url = "";
        if (type == 1) {
            url = "xyb/xybPostFav/del";
        } else if (type == 3) {
            url = "treat/fav/del";
        } else {
            url = "xyb/xybRelateFav/del";
        }
        object.addProperty("ids", ids);
        // Only type 3 goes through sendRequest_new and parses ResultEntity. The other types use
        // sendRequest with the view passed in and parse DeleteNoticeEntity. Both paths end in
        // onDeleteSuccess.
        if (type == 3) {
            sendRequest_new(url, object, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String errorMessage, String trxCode) {
                    view.onFailure(errorMessage);
                }

                @Override
                public void onRequestSuccess(ResultEntity bean) {
                    view.onDeleteSuccess(bean);
                }
            });
        } else
            sendRequest(url, object, view, DeleteNoticeEntity.class, new HttpResponseCallBack<DeleteNoticeEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestFailed(String errorMessage, String trxCode) {
                    view.onFailure(errorMessage);
                }

                @Override
                public void onRequestSuccess(DeleteNoticeEntity bean) {
                    view.onDeleteSuccess(bean);
                }
            });
    }
}
