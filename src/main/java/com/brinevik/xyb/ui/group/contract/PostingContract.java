/*
 * Ties the posting screen's presenter to a view with a callback per result. The presenter uploads
 * images and video, submits complaint, help and share posts, loads labels and reward amounts, and
 * saves drafts. The three submit requests take different fields: only help posts take a tag and a
 * reward amount, and only share posts take a title.
 */
package com.brinevik.xyb.ui.group.contract;

import android.content.Context;

import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 发帖
 */
public interface PostingContract {
    interface View extends BaseView {
        void onSaveDraftSuccess();

        void onSubmitFailure(String failMsg);

        void onSubmitSuccess();

        void onRewardListSuccess(RewardListEntity listEntity);

        void onLabelListSuccess(LabelListEntity listEntity);

        void onLabelListFailure(String failMsg);

        void onUploadImageResult(boolean result);
    }

    interface Presenter {
        void uploadImage(int success, String fail);

        void uploadVideo(String path);

        void complaintsSubmitPostRequest(String content, String pics);

        void helpSubmitPostRequest(String content, String pics, long tagId, String rewardNum);

        void shareSubmitPostRequest(String title, String content, String pics);

        void labelRequest();

        void rewardListRequest();

        void saveDraft(int type, String title, String content, String pics, long tagId, Context context);
    }
}
