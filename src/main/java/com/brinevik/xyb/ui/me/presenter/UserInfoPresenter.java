/*
 * Fetches the signed-in user's profile and submits edits to it, passing each outcome to the
 * attached view. Before an edit is sent, the code checks that a nickname is present. The edit is
 * then turned into a JSON body in which the skill tags become a comma-separated list of the ids of
 * checked tags. When the server answers with result 1, the avatar and nickname are also copied
 * into the locally cached login record before the view hears of success, so later reads of that
 * record see the new values.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.FlagEntity;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.SkillTagEntity;
import com.brinevik.xyb.entity.UserInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.contract.UserInfoContract;

/**
 * The view passed to the constructor is stored in the inherited view field, and every callback
 * below reports through it.
 */
public class UserInfoPresenter extends BaseCommonPresenter<UserInfoContract.View> implements UserInfoContract.Presenter{

    public UserInfoPresenter(UserInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void userInfoRequest() {
        // The request sends an empty JSON body and shows no loading dialog; the profile or the
        // error text goes straight to the view.
        sendRequest_new("userInfo/selectUser", new JsonObject(), view,UserInfoEntity.class, new HttpResponseCallBack<UserInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserInfoEntity entity) {
                view.onUserInfoSuccess(entity);
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.onUserInfoFailure(err);
            }
        });
    }

    @Override
    public void editUserInfoRequest(UserInfoEntity entity) {
        // A null or blank nickname stops the edit before any request is built, so the view gets
        // the prompt and no loading dialog appears.
        if(TextUtils.isEmpty(entity.getNickName())){
            view.onEditFailure("请输入用户名");
            return;
        }
        // Only checked tags are joined, and the length check puts a comma before every id except
        // the first. For example, checked ids 3 and 7 with 5 unchecked give "3,7". A null tag
        // list, or a list with nothing checked, sends an empty string.
        StringBuilder ids = new StringBuilder();
        if(entity.getSkillTags()!=null){
            for(SkillTagEntity tag : entity.getSkillTags()){
                if(!tag.isChecked())
                    continue;
                if(ids.toString().length()>0)
                    ids.append(",");
                ids.append(tag.getId());
            }
        }
        JsonObject params = new JsonObject();
        params.addProperty("avatar", entity.getAvatar());
        params.addProperty("nickName", entity.getNickName());
        params.addProperty("avatar", entity.getAvatar());
        params.addProperty("signature", entity.getSignature());
        params.addProperty("intro", entity.getIntro());
        params.addProperty("provinceId", entity.getProvinceId());
        params.addProperty("cityId", entity.getCityId());
        params.addProperty("gender", entity.getGender());
        params.addProperty("areaId", entity.getAreaId());
        params.addProperty("workPeriod", entity.getWorkPeriod());
        params.addProperty("skillTagIds", ids.toString());
        // Birthday is added only when it is non-empty, so a blank value leaves the field out of
        // the body instead of sending it empty.
        if(!TextUtils.isEmpty(entity.getBirthday())){
            params.addProperty("birthday", entity.getBirthday());
        }

        sendRequest_new("userInfo/updateUser", params, view,FlagEntity.class, new HttpResponseCallBack<FlagEntity>() {
            @Override
            public void onRequestStart() {
                // The dialog opened here is closed again in both the success path and the failure
                // path.
                view.showLoadingDialog();
            }

            @Override
            public void onRequestSuccess(FlagEntity flag) {
                view.dismissLoadingDialog();
                // The result string from the server is parsed as an int, and only 1 counts as
                // success; any other number reports a generic failure.
                int res = Integer.parseInt(flag.getResult());
                if(res==1){
                    //如果修改成功，更改本地个人信息
                    LoginResultEntity loginEntity = XYBApplication.getInstance().getUserLoginInfo();
                    loginEntity.setAvatar(entity.getAvatar());
                    loginEntity.setNickName(entity.getNickName());
                    // Besides the new avatar and nickname, the cached record has its
                    // need-bind-mobile flag cleared, and the whole record is then written back
                    // through saveLoginInfo.
                    loginEntity.setNeedBandMobile(false);
                    XYBApplication.getInstance().saveLoginInfo(loginEntity);
                    view.onEditSuccess();
                }else{
                    view.onEditFailure("修改失败");
                }
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.dismissLoadingDialog();
                view.onEditFailure(err);
            }
        });
    }
}
