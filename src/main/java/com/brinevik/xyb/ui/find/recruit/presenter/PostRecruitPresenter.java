/*
 * Validates the fields of a job-posting form, builds them into one JSON request body and sends it
 * to either the add or the edit endpoint, reporting results back through the view; it also loads
 * the list of job options. postRecruit runs its checks in a fixed order and stops at the first
 * failing one with a message to the view, so nothing is sent unless every check passes. Whether
 * the request is a new posting or an edit is decided only by whether the id is non-empty, and the
 * two private senders differ only in endpoint and in how they report the result.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.PostRecruitContract;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.OptionUtil;

import java.util.List;

public class PostRecruitPresenter extends BaseCommonPresenter<PostRecruitContract.View> implements PostRecruitContract.Presenter {

    public PostRecruitPresenter(PostRecruitContract.View view) {
        this.view = view;
    }

    /*
        新增招聘信息
     */
    private void doRequest(JsonObject params) {
        // Posts to the add endpoint through the sendRequest overload that also takes the view; a
        // response whose result flag is false goes to onFailure instead of postRecruitSuccess.
        sendRequest("xyb/xybRecruit/add", params, view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                if (entity.isResult()){
                    view.postRecruitSuccess(entity,"发布成功");
                }else {
                    view.onFailure("操作失败");
                }
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }
        });
    }

    /*
        编辑招聘信息
     */

    private void doUpdate(JsonObject params) {
        sendRequest("xyb/xybRecruit/edit", params,view, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                // Unlike the add path, a false result flag still goes to postRecruitSuccess, with
                // a different message, so the view has to inspect the entity to tell the two
                // outcomes apart.
                if (entity.isResult()){
                    view.postRecruitSuccess(entity,"修改成功");
                }else {
                    view.postRecruitSuccess(entity,"操作失败");
                }
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }
        });
    }

    @Override
    public void getJobList(){

        // Requests the job options with an empty body; the model is handed to the view unchanged.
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
    public void postRecruit(String phone, String id, String workAddress, String workCity, String workCounty, String desc, String job, String year, String ownership, String picUrls,
                            String province, String salary, String schoolAge, String size, List<String> weals) {

        JsonObject params = new JsonObject();
        // Phone is optional: an empty value is left out of the body, while a non-empty one must
        // pass AppUtils.phoneIsSuccess or the whole submission stops here.
        if (!TextUtils.isEmpty(phone)){
            if (AppUtils.phoneIsSuccess(phone)){
                params.addProperty("mobile",phone);
            }else {
                view.onFailure("请输入正确的号码");
                return;
            }
        }
        // Only a literal empty string skips recruitId; the choice between add and edit is made
        // separately at the end with TextUtils.isEmpty.
        if (!"".equals(id)){
            params.addProperty("recruitId", id);
        }
        // The picker's placeholder text means no job was chosen; otherwise the displayed label is
        // turned into the jobId value through OptionUtil.map_Job.
        if ("选择招聘岗位".equals(job)){
            view.onFailure("请选择招聘岗位");
            return;
        }else {
            params.addProperty("jobId", OptionUtil.map_Job.get(job));
        }
        // Salary, schooling and experience are copied as given, with no check.
        params.addProperty("salary", salary);
        params.addProperty("schoolLevel", schoolAge);
        params.addProperty("jobYear", year);
        // Only the workAddress label is tested against its placeholder; province, city and county
        // are copied as passed, so the caller must keep them consistent with the chosen address.
        if ("选择工作地点".equals(workAddress)){
            view.onFailure("请选择工作地点");
            return;
        }else {
            params.addProperty("province", province);
            params.addProperty("city", workCity);
            params.addProperty("county", workCounty);
        }
        if (weals.size()==0){
            view.onFailure("请选择福利待遇");
            return;
        }else {
            // Joins the non-null items with commas and then cuts the last character, e.g. ["A",
            // null, "B"] builds "A,B," and sends "A,B".
            String weal = "";
            if (weals.size() != 0) {
                for (int i = 0; i < weals.size(); i++) {
                    String item = weals.get(i);
                    if (item != null)
                        weal += item + ",";
                }
                weal = weal.substring(0, weal.length() - 1);
            }
            params.addProperty("welfare", weal);
        }

        // Company type is required, unlike size and description below.
        if ("选择公司性质".equals(ownership)){
            view.onFailure("请选择公司性质");
            return;
        }else {
            params.addProperty("nature", ownership);
        }
        // Company size and description are optional: when the placeholder text is still in place,
        // an empty string is sent instead.
        if ("选择公司规模".equals(size)){
            params.addProperty("size","");
        }else {
            params.addProperty("size", size);
        }

        if ("请详细描述该职位".equals(desc)){
            params.addProperty("desc","");
        }else {
            params.addProperty("desc", desc);
        }
        if ("".equals(picUrls)){
            params.addProperty("pics","");
        }else {
            params.addProperty("pics", picUrls);
        }

        // A non-empty id selects the edit endpoint; null or empty selects add.
        if (!TextUtils.isEmpty(id)){
            doUpdate(params);
        }else {
            doRequest(params);
        }
    }
}
