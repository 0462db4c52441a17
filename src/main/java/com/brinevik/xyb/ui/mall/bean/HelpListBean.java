/*
 * Holds one post entry for a list screen: author profile fields, the post body and media,
 * counters, and yes/no flags. Most values are kept as strings exactly as they were set, even
 * numeric counts. Each getter and setter reads or writes its own field, with one exception: getId
 * cleans up the stored id into an integer string. isOpen is a client-side boolean that sits beside
 * the post data and is not filled from any other field.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * The fields mix types: isTeacher and vipLevel are ints and commentNum is a long, all defaulting
 * to 0. Every other scalar is a String that stays null until set, so callers must null-check and
 * parse before doing any numeric work.
 */
public class HelpListBean {

    private String isFollow; //是否已关注
    /**
     * Defaults to 0 when never set, unlike the string flags, which default to null.
     */
    private int isTeacher;
    private String vipName;
    private int vipLevel;
    private String signature;
    private String avatar;
    private String userName;
    private String userId;
    private String id;
    private String content;
    /**
     * This is the only count held as a long. likeNum, accessTimes, playTimes, shareTimes and
     * rewardNum are strings, so they must be parsed before any arithmetic.
     */
    private long commentNum;
    private String pics;

    private String type;
    /**
     * Counters stored as text; no getter converts them, so a value such as "1.2w" or null comes
     * back unchanged.
     */
    private String accessTimes;
    private String playTimes;
    private String recommendTime; // 推荐时间
    private String likeNum;//点赞数
    private String picTxtFlag;//是否显示小黄标
    private String postType;//	是否图文帖1 是，0 否
    private String vipIcon;//vip等级图标
    private String scoreLevel;//评分等级图片
    private String isEssence;//是否是精华(0 否 1 是)
    private String isFav;//是否是收藏
    private String picTxtUrl;//图文地址
    private String isUserFav;//是否是该用户的收藏
    private String shareUrl;
    private String dealStatus;
    private String recommendPic;

    public String getAccessTimes() {
        return accessTimes;
    }

    /**
     * Reads addTime, which is declared just below; Java allows a method to use a field declared
     * later in the class.
     */
    public String getAddTime() {
        return addTime;
    }

    private String addTime; // 发帖时间
  private String delFlag;
   private String  isWord; //： 0 否 1 是(是否是文字帖)
    private String rewardStatus;// 打赏状态 0可以开启打赏 1正在打赏中
    private String rewardNum;// 打赏次数
    private String videoTimes;// 视频播放时长(s)
    /**
     * setKeys stores the caller's list reference, and getKeys returns that same reference, so
     * changes made through either side are visible to both; the field is null until set.
     */
    private List<String> keys;
    private String tagId;
    private String recommend;//是否推荐 1 是 0 否

    private String shareTimes;
    private String videoTime;
    private String isLike;   // 是否点赞  1 是 0 否

    private String postTagName;
    private String updateTime;//最后更新时间
    private String postTime;
  private String title;

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }

    public String getIsUserFav() {
        return isUserFav;
    }

    public void setIsUserFav(String isUserFav) {
        this.isUserFav = isUserFav;
    }

    public String getPicTxtUrl() {
        return picTxtUrl;
    }

    public void setPicTxtUrl(String picTxtUrl) {
        this.picTxtUrl = picTxtUrl;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getIsEssence() {
        return isEssence;
    }

    public void setIsEssence(String isEssence) {
        this.isEssence = isEssence;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPicTxtFlag() {
        return picTxtFlag;
    }

    public void setPicTxtFlag(String picTxtFlag) {
        this.picTxtFlag = picTxtFlag;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }

    public void setAccessTimes(String accessTimes) {
        this.accessTimes = accessTimes;
    }

    /**
     * Returns the id as a whole-number string. It returns "" for null, empty or unparseable input,
     * so callers never receive null from this getter.
     */
    public String getId() {
        // TextUtils.isEmpty is true for both null and "", and both return "" here before any parse
        // is attempted.
        if(TextUtils.isEmpty(id)){
            return "";
        }
        try {
            // The id is parsed as a double so that forms like "42.0" or "4.2e1" are accepted; both
            // yield 42.0.
            double aDouble = Double.parseDouble(id);
            // The int cast truncates toward zero, so "12.9" gives "12" and "-3.7" gives "-3".
            // Out-of-range values clamp, so "3e10" gives "2147483647". "NaN" parses and casts to
            // 0, giving "0".
            return String.valueOf((int)aDouble);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Stores the raw value without normalising it. The field can therefore hold "12.0" while getId
     * returns "12".
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

  /**
   * Starts false. It is public, so code can flip it directly or through setOpen, and both routes
   * change this same field.
   */
  public boolean isOpen = false;

  public boolean isOpen() {
    return isOpen;
  }

  public void setOpen(boolean open) {
    isOpen = open;
  }

    public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;

  }




  public String getTagId() {
    return tagId;
  }

  public void setTagId(String tagId) {
    this.tagId = tagId;
  }

  public void setAddTime(String addTime) {
    this.addTime = addTime;
  }

  public String getIsWord() {
    return isWord;
  }

  public void setIsWord(String isWord) {
    this.isWord = isWord;
  }

  public String getPostTagName() {
    return postTagName;
  }

  public void setPostTagName(String postTagName) {
    this.postTagName = postTagName;
  }

  public String getVideoTimes() {
    return videoTimes;
  }

  public void setVideoTimes(String videoTimes) {
    this.videoTimes = videoTimes;
  }

  public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * Returns 0 when the value was never set, which is the same as an explicit level of 0.
     */
    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

  public String getIsLike() {
    return isLike;
  }

  public void setIsLike(String isLike) {
    this.isLike = isLike;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getRecommend() {
    return recommend;
  }

  public void setRecommend(String recommend) {
    this.recommend = recommend;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public String getDelFlag() {
    return delFlag;
  }

  public void setDelFlag(String delFlag) {
    this.delFlag = delFlag;
  }

  public String getPostTime() {
    return postTime;
  }

  public void setPostTime(String postTime) {
    this.postTime = postTime;
  }

  public String getShareTimes() {
    return shareTimes;
  }

  public void setShareTimes(String shareTimes) {
    this.shareTimes = shareTimes;
  }

  /**
   * Returns null until setKeys has been called.
   */
  public List<String> getKeys() {
    return keys;
  }

  public void setKeys(List<String> keys) {
    this.keys = keys;
  }

  public String getRewardStatus() {
    return rewardStatus;
  }

  public void setRewardStatus(String rewardStatus) {
    this.rewardStatus = rewardStatus;
  }

  /**
   * The reward count is a String, so code that increments it must parse it first and handle null.
   */
  public String getRewardNum() {
    return rewardNum;
  }

  public void setRewardNum(String rewardNum) {
    this.rewardNum = rewardNum;
  }
}
