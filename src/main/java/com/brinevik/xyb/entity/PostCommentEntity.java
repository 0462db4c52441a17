/*
 * Holds one comment on a post as plain mutable state: author display fields, flag and count
 * fields, a list of PostCommentReplyEntity replies, a list of WordsEntity items and an optional
 * PostRecommendData. Every method is a getter or setter that reads or writes exactly one field
 * with no checks or conversion, so values stay null or zero until a setter fills them.
 * PostCommentListEntity carries these objects in its rows list. The reply and words lists are held
 * by reference, so callers and the entity share them.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/**
 * 文件名：PostCommentEntity
 */

public class PostCommentEntity
{
    /**
     * addTime :
     * avatar :
     * id : 10
     * isBest : 0
     * nickName :
     * postId :
     * userId :
     */
    private long id;
    /**
     * postId and userId are primitive longs, so an unset value reads as 0 rather than null, and a
     * missing id cannot be told apart from an id of 0.
     */
    private long postId;
    private long userId;
    private String nickName;
    private String userName;
    private String content;
    private String avatar;
    private int isBest;
    private String addTime;
    private int delOp;
    /**
     * Like state is a long, not a boolean, and likeNum is a separate int; setIsLike never touches
     * likeNum, so a caller changing one has to update the other itself.
     */
    private long isLike;
    private int isEssence;
    /**
     * pics is a single String, not a list, and no splitting into separate images is done in this
     * class.
     */
    private String pics;
    private int likeNum;
    /**
     * commentReply is null until set; the setter keeps the given list itself, so later changes to
     * that list show through getCommentReply.
     */
    private List<PostCommentReplyEntity> commentReply;
    /**
     * isChoose is the only field here with an initializer; false is also the Java default, so a
     * fresh entity reads unselected either way.
     */
    private boolean isChoose = false;
    /**
     * addTimeStr is stored apart from addTime; setting either one leaves the other unchanged, so
     * nothing here keeps the two in step.
     */
    private String addTimeStr;
    /**
     * isOfficial is a String, unlike the int and long flags, so an unset value reads as null
     * rather than 0.
     */
    private String isOfficial;
    private int userLevel;
    private String signature;
    /**
     * words follows the same rule as commentReply: the list is neither copied nor null-checked.
     */
    private List<WordsEntity> words;
    private String vipIcon;// 会员图标

    /**
     * vipLeve is kept under this exact spelling, and its accessors are getVipLeve and setVipLeve,
     * so renaming the field changes those accessor names too.
     */
    private int vipLeve;
    private int isTeacher;//是否是老师
    /**
     * rewardNum is an int here, whereas PostEntity and PostDetailEntity store their rewardNum as a
     * String.
     */
    private int rewardNum;
    private int scoreLevel;//积分等级

    private String vipName;// VIP名字

    /**
     * postRecommend stays null unless setPostRecommend is called, so callers reading it need a
     * null check.
     */
    private PostRecommendData postRecommend;

    public String getAddTime()
    {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public List<PostCommentReplyEntity> getCommentReply()
    {
        return commentReply;
    }

    public String getContent()
    {
        return content;
    }

    public int getDelOp()
    {
        return delOp;
    }

    public long getId()
    {
        return id;
    }

    public int getIsBest()
    {
        return isBest;
    }

    public int getIsEssence()
    {
        return isEssence;
    }

    public long getIsLike()
    {
        return isLike;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public int getLikeNum()
    {
        return likeNum;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getPics()
    {
        return pics;
    }

    public long getPostId()
    {
        return postId;
    }

    public long getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setAddTime(String addTime)
    {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setCommentReply(List<PostCommentReplyEntity> commentReply)
    {
        this.commentReply = commentReply;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDelOp(int delOp)
    {
        this.delOp = delOp;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setIsBest(int isBest)
    {
        this.isBest = isBest;
    }

    public void setIsEssence(int isEssence)
    {
        this.isEssence = isEssence;
    }

    public void setIsLike(long isLike)
    {
        this.isLike = isLike;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setLikeNum(int likeNum)
    {
        this.likeNum = likeNum;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setPics(String pics)
    {
        this.pics = pics;
    }

    public void setPostId(long postId)
    {
        this.postId = postId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * For tools that follow JavaBeans naming, isChoose() and setChoose expose a boolean property
     * named choose, not isChoose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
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

    public List<WordsEntity> getWords() {
        return words;
    }

    public void setWords(List<WordsEntity> words) {
        this.words = words;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipLeve() {
        return vipLeve;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipLeve(int vipLeve) {
        this.vipLeve = vipLeve;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public PostRecommendData getPostRecommend() {
        return postRecommend;
    }

    public void setPostRecommend(PostRecommendData postRecommend) {
        this.postRecommend = postRecommend;
    }

}
