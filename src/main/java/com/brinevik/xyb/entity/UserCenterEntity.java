/*
 * Holds the profile data shown for one user: identity and display fields, follow and like
 * counters, VIP fields, two tag lists, and a nested OtherNum block of per-section counts. Each
 * field is a plain value set through its setter and read back unchanged. No field is derived from
 * another and nothing is validated. The nested counts live in a separate OtherNum object reached
 * through getOtherNum, which stays null until setOtherNum is given one.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class UserCenterEntity {

    /**
     * avatar 头像
     */
    private String                       avatar;
    /**
     * fansNum 粉丝量
     */
    private int                          fansNum;
    /**
     * focusFlag 关注状态
     */
    private boolean                      focusFlag;
    /**
     * focusNum 关注数量
     */
    private int                          focusNum;
    /**
     * intro 经历介绍
     */
    private String                       intro;
    /**
     * isBlack 是否被拉黑
     */
    private long                         isBlack;
    /**
     * isFav 是否收藏
     */
    private long                         isFav;
    /**
     * isTeacher 是否是老师
     */
    private int                          isTeacher;
    /**
     * likeNum 点赞数
     */
    private int                          likeNum;
    /**
     * nickName 昵称
     */
    private String                       nickName;
    /**
     * Null until set, so a caller chaining getOtherNum().getPostNum() must handle null here first.
     * Because OtherNum is an inner, non-static class, a new instance needs an enclosing
     * UserCenterEntity, written as center.new OtherNum().
     */
    private OtherNum                     otherNum;
    /**
     * praiseTaNum 点赞他
     */
    private int                          praiseTaNum;
    /**
     * rewardTaNum 奖励他
     */
    private int                          rewardTaNum;
    /**
     * scoreLevel 用户等级
     */
    private int                          scoreLevel;
    /**
     * signature 个性签名
     */
    private String                       signature;
    /**
     * skillTags 技能标签
     */
    private List<SkillTagEntity>         skillTags;

    /**
     * userId 用户ID
     */
    private long                         userId;
    /**
     * 用户等级
     */
    private int userLevel;
    /**
     * userTags 用户标签
     */
    private List<UserTagEntity>          userTags;
    /**
     * vipIcon 会员图标
     */
    private String                       vipIcon;
    /**
     * vipLeve vip等级
     */
    private int                          vipLeve;
    /**
     * vipName 会员名称
     */
    private String                       vipName;

    public String getAvatar() {
        return avatar;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * isBlack and isFav are kept as long, not boolean, so the stored number is returned unchanged
     * and no mapping to true or false happens here.
     */
    public long getIsBlack() {
        return isBlack;
    }

    public long getIsFav() {
        return isFav;
    }

    /**
     * isTeacher is an int read with a get prefix, while focusFlag is a boolean read through
     * isFocusFlag, so callers compare this number themselves.
     */
    public int getIsTeacher() {
        return isTeacher;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getNickName() {
        return nickName;
    }

    public OtherNum getOtherNum() {
        return otherNum;
    }

    public int getPraiseTaNum() {
        return praiseTaNum;
    }

    public int getRewardTaNum() {
        return rewardTaNum;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this entity;
     * null until setSkillTags is called.
     */
    public List<SkillTagEntity> getSkillTags() {
        return skillTags;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * userLevel and scoreLevel are two separate int fields with independent setters; neither is
     * computed from the other.
     */
    public int getUserLevel() {
        return userLevel;
    }

    /**
     * Returns the same list reference held in userTags; each UserTagEntity carries its own userId,
     * which is not checked against this entity's userId.
     */
    public List<UserTagEntity> getUserTags() {
        return userTags;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    /**
     * vipLeve, vipName and vipIcon are set independently, and nothing here keeps them consistent
     * with each other.
     */
    public int getVipLeve() {
        return vipLeve;
    }

    public String getVipName() {
        return vipName;
    }

    /**
     * Boolean getter uses the is prefix, following the JavaBeans rule for boolean properties, so
     * property lookup by getter name finds it as focusFlag.
     */
    public boolean isFocusFlag() {
        return focusFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFocusFlag(boolean focusFlag) {
        this.focusFlag = focusFlag;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsBlack(long isBlack) {
        this.isBlack = isBlack;
    }

    public void setIsFav(long isFav) {
        this.isFav = isFav;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Replaces the whole counter block; passing null clears it.
     */
    public void setOtherNum(OtherNum otherNum) {
        this.otherNum = otherNum;
    }

    public void setPraiseTaNum(int praiseTaNum) {
        this.praiseTaNum = praiseTaNum;
    }

    public void setRewardTaNum(int rewardTaNum) {
        this.rewardTaNum = rewardTaNum;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSkillTags(List<SkillTagEntity> skillTags) {
        this.skillTags = skillTags;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserTags(List<UserTagEntity> userTags) {
        this.userTags = userTags;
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

    /**
     * Counts grouped under the profile. All eight are int and start at 0, so an unset count cannot
     * be told apart from a real zero. Being non-static, each instance keeps a hidden reference to
     * the UserCenterEntity it was created from.
     */
    public class OtherNum {
        /**
         * allScore 所有的得分
         */
        private int allScore;
        /**
         * answerNum 回答数量
         */
        private int answerNum;
        /**
         * circleNum 犀友
         */
        private int circleNum;
        /**
         * favNum 收藏量
         */
        private int favNum;
        /**
         * idleNum 闲置
         */
        private int idleNum;
        /**
         * postNum 发帖量
         */
        private int postNum;
        /**
         * recruitNum 招聘数
         */
        private int recruitNum;
        /**
         * shopNum 购物
         */
        private int shopNum;

        /**
         * allScore is stored as given, not summed from the other counts in this block.
         */
        public int getAllScore() {
            return allScore;
        }

        public int getAnswerNum() {
            return answerNum;
        }

        public int getCircleNum() {
            return circleNum;
        }

        public int getFavNum() {
            return favNum;
        }

        public int getIdleNum() {
            return idleNum;
        }

        public int getPostNum() {
            return postNum;
        }

        public int getRecruitNum() {
            return recruitNum;
        }

        public int getShopNum() {
            return shopNum;
        }

        public void setAllScore(int allScore) {
            this.allScore = allScore;
        }

        public void setAnswerNum(int answerNum) {
            this.answerNum = answerNum;
        }

        public void setCircleNum(int circleNum) {
            this.circleNum = circleNum;
        }

        public void setFavNum(int favNum) {
            this.favNum = favNum;
        }

        public void setIdleNum(int idleNum) {
            this.idleNum = idleNum;
        }

        public void setPostNum(int postNum) {
            this.postNum = postNum;
        }

        public void setRecruitNum(int recruitNum) {
            this.recruitNum = recruitNum;
        }

        public void setShopNum(int shopNum) {
            this.shopNum = shopNum;
        }
    }
}
