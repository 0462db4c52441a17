/*
 * Holds a video record with ten top-level String fields, including counters, flags and ids, plus
 * one nested PostBean reached through getPost and setPost. Both classes are plain holders whose
 * getters return what the setters stored. PostBean.getId is the one exception: PostBean keeps its
 * id as a String but converts it to and from long at the accessor boundary. Unset Strings and an
 * unset post read as null, so callers going from a VideoBean into its post must check getPost for
 * null first. No state is shared between instances and no call order is required.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

public class VideoBean {
    private String addTime;
    private String addUserId;
    private String delFlag;
    private String goodsId;
    private String goodsVideoId;
    /**
     * The PostBean is held by reference, so changes made through the object returned by getPost
     * are visible through this VideoBean.
     */
    private PostBean post;
    private String relateId;
    private String relateType;
    /**
     * seq is a String here, unlike the int seq in TypeBean, so numeric ordering needs a parse;
     * compared as Strings, "10" sorts before "9".
     */
    private String seq;
    private String updateTime;
    private String updateUserId;
    public String getAddTime() {
        return addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsVideoId() {
        return goodsVideoId;
    }

    public PostBean getPost() {
        return post;
    }

    public String getRelateId() {
        return relateId;
    }

    public String getRelateType() {
        return relateType;
    }

    public String getSeq() {
        return seq;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsVideoId(String goodsVideoId) {
        this.goodsVideoId = goodsVideoId;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }


    /**
     * Declared static, so a PostBean can be created and used without any enclosing VideoBean
     * instance. It keeps twenty-six String fields and holds no reference back to a VideoBean.
     */
    public static class PostBean {

        /**
         * accessTimes, commentNum, likeNum, rewardNum and shareTimes are kept as text, so
         * arithmetic on them needs a parse, and an unset one is null rather than 0.
         */
        private String accessTimes;
        private String addTime;
        private String commentNum;
        private String content;
        private String dealStatus;
        private String delFlag;
        /**
         * Stored as text even though getId and setId work in long; see getId for how empty and
         * non-numeric text behave.
         */
        private String id;
        private String isEssence;
        private String isWord;
        private String likeNum;
        private String picTxtFlag;
        private String pics;
        /**
         * playTimes and videoTime are Strings here but ints in VideoListBean, so copying between
         * the two classes needs a parse in one direction and String.valueOf in the other.
         */
        private String playTimes;
        private String postType;
        private String recommend;
        private String recommendPic;
        private String recommendTime;
        private String rewardNum;
        private String rewardStatus;
        private String shareTimes;
        private String tagId;
        private String title;
        private String type;
        private String updateTime;
        private String userId;
        private String videoTime;

        public String getAccessTimes() {
            return accessTimes;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getContent() {
            return content;
        }

        public String getDealStatus() {
            return dealStatus;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public long getId() {
            // TextUtils.isEmpty is true for both null and "", so both give 0L. A missing id and an
            // id set to 0 therefore look the same to callers: setId(0) stores "0" and reads back
            // as 0.
            if (TextUtils.isEmpty(id))
                return 0L;
            // Long.parseLong accepts only an optional sign and digits within the long range. "42"
            // gives 42 and "-5" gives -5, while "12.5", " 7" or a 20-digit string throw
            // NumberFormatException to the caller, since nothing here catches it.
            return Long.parseLong(id);
        }

        public String getIsEssence() {
            return isEssence;
        }

        public String getIsWord() {
            return isWord;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getPicTxtFlag() {
            return picTxtFlag;
        }

        public String getPics() {
            return pics;
        }

        public String getPlayTimes() {
            return playTimes;
        }

        public String getPostType() {
            return postType;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getRecommendPic() {
            return recommendPic;
        }

        public String getRecommendTime() {
            return recommendTime;
        }

        public String getRewardNum() {
            return rewardNum;
        }

        public String getRewardStatus() {
            return rewardStatus;
        }

        public String getShareTimes() {
            return shareTimes;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setAccessTimes(String accessTimes) {
            this.accessTimes = accessTimes;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDealStatus(String dealStatus) {
            this.dealStatus = dealStatus;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        /**
         * Stores the decimal text of the long, so setId(42) followed by getId() returns 42, and
         * any value stored here parses back without error, Long.MIN_VALUE included.
         */
        public void setId(long id) {
            this.id = String.valueOf(id);
        }

        public void setIsEssence(String isEssence) {
            this.isEssence = isEssence;
        }

        public void setIsWord(String isWord) {
            this.isWord = isWord;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setPicTxtFlag(String picTxtFlag) {
            this.picTxtFlag = picTxtFlag;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public void setPlayTimes(String playTimes) {
            this.playTimes = playTimes;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setRecommendPic(String recommendPic) {
            this.recommendPic = recommendPic;
        }

        public void setRecommendTime(String recommendTime) {
            this.recommendTime = recommendTime;
        }

        public void setRewardNum(String rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setRewardStatus(String rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public void setShareTimes(String shareTimes) {
            this.shareTimes = shareTimes;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }
}
