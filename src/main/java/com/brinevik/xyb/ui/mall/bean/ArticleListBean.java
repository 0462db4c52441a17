/*
 * Holds one article or post record. All members are plain accessors except getId, which rebuilds
 * the stored id text as an integer string on each call. setId keeps the raw text, so code that
 * compares ids should always read them through getId. commentNum and likeNum are ints, while the
 * other count-like values (accessTimes, playTimes, rewardNum, shareTimes) are kept as Strings.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import java.util.List;

public class ArticleListBean {

    private String accessTimes;
    private String addTime;
    /**
     * commentNum and likeNum read 0 when unset; the String-typed counts read null instead.
     */
    private int commentNum;
    private String content;
    private String dealStatus;
    private String delFlag;
    private String id;
    private String isEssence;
    private String isWord;
    /**
     * getKeys returns this same list reference and setKeys stores the caller's list, so an edit
     * made on either side is shared with this object; the field is null until it is set.
     */
    private List<String> keys;
    private int likeNum;
    private String picTxtFlag;
    private String pics;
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

    public int getCommentNum() {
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

    /**
     * Returns an empty string for null or empty input. Otherwise the text is parsed as a double
     * and cast to int, so the result is rebuilt from the parsed number rather than returned as
     * stored.
     */
    public String getId() {
        // id may arrive as a decimal string such as "12.0"; return its integer part
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        try {
            // The cast truncates toward zero and clamps: "-3.7" yields "-3", "1e10" yields
            // "2147483647", and "NaN" parses and casts to 0, giving "0". parseDouble tolerates
            // surrounding spaces, so " 7 " yields "7".
            return String.valueOf((int) Double.parseDouble(id));
        } catch (Exception e) {
            // Any parse failure is swallowed and mapped to the same empty string used for a
            // missing id, so callers cannot tell the two cases apart. Examples are "abc", or a
            // string of only spaces, which isEmpty does not catch.
            return "";
        }
    }

    public String getIsEssence() {
        return isEssence;
    }

    public String getIsWord() {
        return isWord;
    }

    public List<String> getKeys() {
        return keys;
    }

    public int getLikeNum() {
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

    public void setCommentNum(int commentNum) {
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
     * Stores the id unchanged; the value is normalized only when it is read through getId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsEssence(String isEssence) {
        this.isEssence = isEssence;
    }

    public void setIsWord(String isWord) {
        this.isWord = isWord;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setLikeNum(int likeNum) {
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
