/*
 * Loads data for the recruitment listing: the job options, a filtered page of postings and a
 * server-configured popup, each passed to the view through its own callback. The listing request
 * always sends the paging fields and adds each filter only when it has a value, so an empty filter
 * means that condition is not sent at all. The popup response is rewritten into the generic dialog
 * fields before the view sees it.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.find.recruit.contract.RecruitContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

public class RecruitPresenter extends BaseCommonPresenter<RecruitContract.View> implements RecruitContract.Presenter {

    public RecruitPresenter(RecruitContract.View view) {
        this.view = view;
    }

    @Override
    public void getJobList(){

        // Same job-list request as the posting form; its failures reach the view's onFailure.
        sendRequest("xyb/xybRecruitJob/lists", new JsonObject(), JobListModel.class, new HttpResponseCallBack<JobListModel>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(JobListModel model) {
                view.JobListSuccess(model);
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }
        });
    }

    @Override
    public void getRecruitList(int page, String job, String year, String workPlace, String expect){

        JsonObject object = new JsonObject();
        // Page size is fixed at 10 and only pageNo changes between calls.
        object.addProperty("pageNo", page);
        object.addProperty("pageSize", 10);
        // Filters are independent: null or "" omits that key, e.g. job "5" with everything else
        // empty sends only pageNo, pageSize and jobId.
        if (!TextUtils.isEmpty(job))
            object.addProperty("jobId", job);
        if (!TextUtils.isEmpty(year))
            object.addProperty("jobYear", year);
        if (!TextUtils.isEmpty(workPlace))
            object.addProperty("province", workPlace);
        if (!TextUtils.isEmpty(expect))
            object.addProperty("salary", expect);

        sendRequest("xyb/xybRecruit/lists", object, RecruitListEntity.class, new HttpResponseCallBack<RecruitListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(RecruitListEntity entity) {

                view.RecruitListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }
        });
    }

    @Override
    public void getShowDialog(String code) {

        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        // Uses sendRequest_new rather than sendRequest, with a code chosen by the caller.
        sendRequest_new("xiyitong/appIconPopup", object, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(HttpDialogBean entity) {
                // Copies the popup-specific fields into the generic title, content, picture and
                // link fields the dialog reads, and sets times, key and jumpType to the fixed
                // values shown.
                entity.setTitle(entity.getPopupTitle());
                entity.setContent(entity.getPopupContent());
                entity.setTimes(0);
                entity.setKey("1");
                entity.setPic(entity.getPopupPic());
                entity.setJumpType("2");
                entity.setJumpTo(entity.getPopupUrl());
                view.showH5Dialog(entity);

            }

            // A failed request is ignored: no dialog is shown and the view is not told.
            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
            }

        });
    }
}
