/*
 * Describes one ranked user entry with profile, rank, score and VIP fields, as a mutable bean
 * whose accessors store and return values without checks or conversion.
 */
package com.brinevik.xyb.entity;

public class TopRowsEntity {

    /**
     * addTime and fromTime are Strings, and nothing here converts or compares them.
     */
    private String addTime;
    private String avatar;
    /**
     * contributeVal, postLike, rank, rankChange and totalScore are Strings, so sorting or
     * arithmetic on them needs parsing; comparing them as text would put "10" before "9".
     */
    private String contributeVal;
    private String delFlag;
    /**
     * focusId and userId are longs while id is a String, so the two kinds of id cannot be compared
     * directly without conversion.
     */
    private long focusId;
    private String fromTime;
    private String id;
    private String intro;
    /**
     * isFocus and isTeacher are int flags rather than booleans, and they read 0 when unset.
     */
    private int isFocus;
    private int isTeacher;
    private String postLike;
    private String rank;
    private String rankChange;
    /**
     * rankType is a String, so it is matched as text.
     */
    private String rankType;
    private int scoreLevel;
    private String signature;
    private String totalScore;
    /**
     * userDetail and userFav are plain Strings that nothing here parses.
     */
    private String userDetail;
    private String userFav;
    private long userId;
    /**
     * scoreLevel, userLevel and vipLeve are ints with no range enforced, so any value passed to a
     * setter is kept.
     */
    private int userLevel;
    private String userName;
    /**
     * vipIcon and vipName are stored apart from vipLeve, so changing the level leaves them as they
     * were.
     */
    private String vipIcon;
    private int vipLeve;
    private String vipName;

    public String getAddTime() {
        return addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContributeVal() {
        return contributeVal;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public long getFocusId() {
        return focusId;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * getIsFocus returns the raw int, so callers decide which values count as set; a stored 2
     * comes back as 2.
     */
    public int getIsFocus() {
        return isFocus;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public String getPostLike() {
        return postLike;
    }

    public String getRank() {
        return rank;
    }

    public String getRankChange() {
        return rankChange;
    }

    public String getRankType() {
        return rankType;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public String getSignature() {
        return signature;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getUserDetail() {
        return userDetail;
    }

    public String getUserFav() {
        return userFav;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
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

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContributeVal(String contributeVal) {
        this.contributeVal = contributeVal;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setFocusId(long focusId) {
        this.focusId = focusId;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * setIsFocus replaces the stored value without notifying anything else or touching focusId.
     */
    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setPostLike(String postLike) {
        this.postLike = postLike;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserDetail(String userDetail) {
        this.userDetail = userDetail;
    }

    public void setUserFav(String userFav) {
        this.userFav = userFav;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
}
