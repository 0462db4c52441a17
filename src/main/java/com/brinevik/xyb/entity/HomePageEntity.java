/*
 * Collects a user's profile figures into one Serializable object: names, icons, VIP fields,
 * counters, coins, tag lists, a mall OrderInfo and two HttpDialogBean values. The class has no
 * logic beyond field access. Every getter returns the stored reference, and every setter stores
 * what it is given without checks or copies. The nested types and the runtime list classes decide
 * whether Java serialization of an instance succeeds.
 */
package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field. Writing an instance therefore throws
 * NotSerializableException if mall, oneH5, twoH5 or any list element is of a type that does not
 * implement Serializable. No serialVersionUID is declared, so the runtime derives one from the
 * class shape. Adding or removing a field makes earlier serialized bytes unreadable.
 */
public class HomePageEntity implements Serializable {

    private OrderInfo mall;
    /**
     * The two mall VIP strings are kept apart from vipName and vipIcon below, and nothing here
     * links the two groups.
     */
    private String mallVipIcon;
    private String mallVipName;
    /**
     * vipGrowth is a String while vipLeve is an int, so any arithmetic on growth needs parsing
     * first.
     */
    private String vipGrowth;
    private String vipName;
    private int vipLeve;
    private String vipIcon;
    private String nickName;
    private int commentNum;
    private int fansNum;
    private String intro;
    private long userId;
    private int focusNum;
    /**
     * A double, so fractional coin amounts are kept, with binary floating-point rounding. For
     * example, 0.1 + 0.2 stored here reads back as 0.30000000000000004.
     */
    private double coins;
    /**
     * isSpokesman, isSign and isTeacher are ints rather than booleans, so callers compare them
     * against specific values instead of testing truth.
     */
    private int isSpokesman;
    private String avatar;
    private int isSign;
    private String mobile;
    /**
     * The declared List type is not itself Serializable. Serialization works only when the list
     * actually assigned is an implementation that is, such as ArrayList, and its elements are
     * serializable too.
     */
    private List<UserTagEntity> userTags;
    private List<SkillTagEntity> skillTags;

    private int postNum;
    private int userLevel;

    /**
     * An int here, while IntegralDetailReult keeps its perScores as a String, so the two cannot be
     * assigned to each other without conversion.
     */
    private int perScores;
    private int checkPost;
    private int scoreLevel;
    private String signature;
    private int isTeacher;
    /**
     * oneH5 and twoH5 share the HttpDialogBean type but are independent fields, and either may be
     * null when never set.
     */
    private HttpDialogBean oneH5;
    private HttpDialogBean twoH5;


    public String getAvatar() {
        return avatar;
    }

    public int getCheckPost() {
        return checkPost;
    }

    public double getCoins() {
        return coins;
    }

    public int getCommentNum() {
        return commentNum;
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

    public int getIsSign() {
        return isSign;
    }

    public int getIsSpokesman() {
        return isSpokesman;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public OrderInfo getMall() {
        return mall;
    }

    public String getMallVipIcon() {
        return mallVipIcon;
    }

    public String getMallVipName() {
        return mallVipName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public HttpDialogBean getOneH5() {
        return oneH5;
    }

    public int getPerScores() {
        return perScores;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Hands out the live list, not a copy. Sorting or clearing the result changes what every other
     * holder of this entity sees.
     */
    public List<SkillTagEntity> getSkillTags() {
        return skillTags;
    }

    public HttpDialogBean getTwoH5() {
        return twoH5;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public List<UserTagEntity> getUserTags() {
        return userTags;
    }

    public String getVipGrowth() {
        return vipGrowth;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCheckPost(int checkPost) {
        this.checkPost = checkPost;
    }

    public void setCoins(double coins) {
        this.coins = coins;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setIsSpokesman(int isSpokesman) {
        this.isSpokesman = isSpokesman;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setMall(OrderInfo mall) {
        this.mall = mall;
    }

    public void setMallVipIcon(String mallVipIcon) {
        this.mallVipIcon = mallVipIcon;
    }

    public void setMallVipName(String mallVipName) {
        this.mallVipName = mallVipName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOneH5(HttpDialogBean oneH5) {
        this.oneH5 = oneH5;
    }

    public void setPerScores(int perScores) {
        this.perScores = perScores;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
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

    public void setTwoH5(HttpDialogBean twoH5) {
        this.twoH5 = twoH5;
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

    public void setVipGrowth(String vipGrowth) {
        this.vipGrowth = vipGrowth;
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
