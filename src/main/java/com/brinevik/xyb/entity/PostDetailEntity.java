/*
 * Holds the full detail of one post as mutable fields: author data, title and content, counters,
 * flags, reward and video values, and two nested lists, postLikeUserList of RowsEntity and
 * inviteUser of InviteUserEntity. Every method reads or writes a single field with no validation
 * or conversion, so unset numbers read as 0 and unset strings and lists as null. RowsEntity is an
 * inner class of this type holding only an avatar and a user id. Several fields share names with
 * PostEntity but use other types, so copying between the two needs explicit conversion.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/**
 * 文件名：PostDetailEntity
 */

public class PostDetailEntity
{


    /**
     * accessTimes :
     * addTime :
     * delFlag :
     * id : 9
     * isFollow : 0
     * isLike : 0
     * likeNum : 0
     * pics :
     * shareTimes :
     * shareUrl :
     * tagId : 2
     * title : 打印2
     * type : 0
     * updateTime :
     * userId : 10
     */

    private long id;
    /**
     * userId is a long while tagId below is an int; PostEntity stores tagId as a long, so moving
     * the value there widens implicitly, while the reverse needs a cast.
     */
    private long userId;
    private String userName;
    private int tagId;
    private String title;
    private int type;
    private String pics;
    /**
     * isLike, isFav, isFollow and isUserFav are longs rather than booleans, each written only by
     * its own setter, and likeNum is not adjusted when isLike changes.
     */
    private long isLike;
    private int likeNum;
    private long isFav;
    private long isFollow;
    /**
     * shareTimes and accessTimes are Strings here, while PostEntity keeps shareTimes as a long, so
     * moving the value between them needs parsing or formatting.
     */
    private String shareTimes;
    private String postTagName;
    /**
     * recommend, recommendPic and recommendTime are three independent Strings; no method here
     * checks that they are set together.
     */
    private String recommend;
    private String recommendPic;
    private int isEssence;
    private String recommendTime;
    private String accessTimes;
    private String content;
    private String signature;
    private String avatar;
    /**
     * commentNum is an int kept apart from any comment list; this class holds no comments, so the
     * count is only what was last set.
     */
    private int commentNum;
    /**
     * addTime, updateTime and postTime are all Strings, and this class neither parses nor orders
     * them.
     */
    private String addTime;
    private String updateTime;
    private String shareUrl;
    /**
     * delFlag is a String here, while PostTagEntity keeps its delFlag as an int.
     */
    private String delFlag;
    /**
     * rewardPeopleNum is an int and rewardNum a String, so the two are stored in different types
     * and need conversion before any arithmetic between them.
     */
    private int rewardPeopleNum;
    /**
     * isUserFav is separate from isFav; setting one leaves the other as it was.
     */
    private long isUserFav;
    private int userLevel;
    private int isTeacher;
    /**
     * isWord is a String flag, unlike the int and long flags around it, so an unset value reads as
     * null.
     */
    private String isWord;
    private int picTxtFlag; //是否是图文
    private String picTxtUrl;  //图片地址

    private int postType;
    private int dealStatus;
    private String postTime;
    /**
     * playTimes is a long while videoTimes is a String; PostEntity uses the same two types for
     * these fields.
     */
    private long playTimes;
    private String videoTimes;
    private int rewardStatus;
    private String rewardNum;
    private String vipIcon;// 会员图标

    private int vipLeve;

    private String vipName;

    private int scoreLevel;//积分等级

    /**
     * postLikeUserList holds RowsEntity objects, each of which as a non-static inner class keeps a
     * reference to a PostDetailEntity; the setter stores the given list without copying.
     */
    private  List<RowsEntity> postLikeUserList;

    /**
     * inviteUser is stored and returned by reference, so edits to the returned list change this
     * entity's list.
     */
    private List<InviteUserEntity> inviteUser;

    public String getAccessTimes()
    {
        return accessTimes;
    }

    public String getAddTime()
    {
        return addTime;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public int getCommentNum()
    {
        return commentNum;
    }

    public String getContent()
    {
        return content;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public String getDelFlag()
    {
        return delFlag;
    }

    public long getId()
    {
        return id;
    }

    public List<InviteUserEntity> getInviteUser() {
        return inviteUser;
    }

    public long getIsFollow()
    {
        return isFollow;
    }

    public long getIsLike()
    {
        return isLike;
    }

    public long getIsUserFav() {
        return isUserFav;
    }

    public int getLikeNum()
    {
        return likeNum;
    }

    public String getPics()
    {
        return pics;
    }

    public List<RowsEntity> getPostLikeUserList() {
        return postLikeUserList;
    }

    public String getPostTagName() {
        return postTagName;
    }

    public String getPostTime() {
        return postTime;
    }

    public int getPostType() {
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

    public int getRewardStatus() {
        return rewardStatus;
    }

    public String getShareTimes()
    {
        return shareTimes;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public int getTagId()
    {
        return tagId;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public long getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setAccessTimes(String accessTimes)
    {
        this.accessTimes = accessTimes;
    }

    public void setAddTime(String addTime)
    {
        this.addTime = addTime;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setCommentNum(int commentNum)
    {
        this.commentNum = commentNum;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDelFlag(String delFlag)
    {
        this.delFlag = delFlag;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setInviteUser(List<InviteUserEntity> inviteUser) {
        this.inviteUser = inviteUser;
    }

    public void setIsFollow(long isFollow)
    {
        this.isFollow = isFollow;
    }

    public void setIsLike(long isLike)
    {
        this.isLike = isLike;
    }

    public void setIsUserFav(long isUserFav) {
        this.isUserFav = isUserFav;
    }

    public void setLikeNum(int likeNum)
    {
        this.likeNum = likeNum;
    }

    public void setPics(String pics)
    {
        this.pics = pics;
    }

    public void setPostLikeUserList(List<RowsEntity> postLikeUserList) {
        this.postLikeUserList = postLikeUserList;
    }

    public void setPostTagName(String postTagName) {
        this.postTagName = postTagName;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setPostType(int postType) {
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

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setShareTimes(String shareTimes)
    {
        this.shareTimes = shareTimes;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public void setTagId(int tagId)
    {
        this.tagId = tagId;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public void setIsEssence(int isEssence) {
        this.isEssence = isEssence;
    }

    public long getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(long playTimes) {
        this.playTimes = playTimes;
    }

    public String getVideoTimes() {
        return videoTimes;
    }

    public void setVideoTimes(String videoTimes) {
        this.videoTimes = videoTimes;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public int getRewardPeopleNum() {
        return rewardPeopleNum;
    }

    public void setRewardPeopleNum(int rewardPeopleNum) {
        this.rewardPeopleNum = rewardPeopleNum;
    }

    public long getIsFav() {
        return isFav;
    }

    public void setIsFav(long isFav) {
        this.isFav = isFav;
    }

    public String getIsWord() {
        return isWord;
    }

    public void setIsWord(String isWord) {
        this.isWord = isWord;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public int getPicTxtFlag() {
        return picTxtFlag;
    }

    public void setPicTxtFlag(int picTxtFlag) {
        this.picTxtFlag = picTxtFlag;
    }

    public String getPicTxtUrl() {
        return picTxtUrl;
    }

    public void setPicTxtUrl(String picTxtUrl) {
        this.picTxtUrl = picTxtUrl;
    }
    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipLeve() {
        return vipLeve;
    }

    public String getVipName() {
        return vipName;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipLeve(int vipLeve) {
        this.vipLeve = vipLeve;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    /**
     * As a non-static inner class, a RowsEntity can only be created through an enclosing
     * PostDetailEntity instance, for example detail.new RowsEntity(), and it holds a hidden
     * reference to that instance.
     */
    public class RowsEntity{
        private String avatar;
        /**
         * userId is a long, so an entry whose id was never set reads as 0.
         */
        private long userId;

        public String getAvatar() {
            return avatar;
        }

        public long getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
