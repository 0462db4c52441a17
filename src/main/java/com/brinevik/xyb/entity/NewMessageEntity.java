/*
 * Carries one message record as a mutable bean of ids, counters, text and two timestamps, with
 * each field read and written only by its own getter and setter. There is no shared state or call
 * order; unset numbers read 0, the boolean reads false and strings read null.
 */
package com.brinevik.xyb.entity;

public class NewMessageEntity {
        /**
         * addTime is a long and addTimeStr a separate String. Setting one never updates the other,
         * so both must be set if both are read.
         */
        private long addTime;
        private String addTimeStr;
        private int commentNum;
        private String content;
        private int id;
        /**
         * isBest and isEssence are ints rather than booleans, so they hold whatever number was set
         * and default to 0.
         */
        private int isBest;
        private int isEssence;
        private boolean isRead;
        private int likeNum;
        private String pics;
        private String postDealStatus;
        /**
         * postId is a long while id, userId and the reply ids are ints, so a value beyond the int
         * range fits only here.
         */
        private long postId;
        private int postType;
        private int replyCommentId;
        private int replyUserId;
        private int rewardNum;
        private String title;
        /**
         * Like addTime, updateTime is a raw long with no paired formatting or conversion in this
         * class.
         */
        private long updateTime;
        private int userId;
        private String username;

    public long getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIsBest() {
        return isBest;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getPics() {
        return pics;
    }

    public String getPostDealStatus() {
        return postDealStatus;
    }

    public long getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Getter for isRead; together with setIsRead below, JavaBeans naming turns this pair into a
     * property called isRead.
     */
    public boolean isIsRead() {
        return isRead;
    }

    /**
     * Accepts any long, negative values included, and the matching addTimeStr is not recomputed.
     */
    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsBest(int isBest) {
        this.isBest = isBest;
    }

    public void setIsEssence(int isEssence) {
        this.isEssence = isEssence;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPostDealStatus(String postDealStatus) {
        this.postDealStatus = postDealStatus;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setReplyCommentId(int replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
