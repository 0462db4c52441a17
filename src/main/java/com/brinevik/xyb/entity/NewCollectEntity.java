/*
 * A plain mutable value object: each field is private and is reached only through its own getter
 * and setter, with no checks, conversion or derived state. A setter stores exactly what it is
 * given, and the matching getter returns it unchanged. No method reads or writes more than one
 * field, so the order of setter calls never matters. Every field is a String or a primitive, so
 * Java serialization can write a whole instance without any per-field handling.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

/**
 * There is no explicit constructor, so each instance comes from the implicit no-argument one.
 * Every String then starts as null, every int and long as 0, and choose as false.
 */
public class NewCollectEntity implements Serializable {
    /**
     * The pairs addTime/addTimeStr, hereTime/hereTimeStr and updateTime/updateTimeStr are separate
     * fields, and nothing here derives one from the other. A caller that sets only one of a pair
     * gets null back from the other's getter.
     */
    private String addTime;
    private String addTimeStr;
    private String address;
    private String area;
    /**
     * avatar and avator are distinct fields with their own accessors. Writing one leaves the other
     * untouched, so a reader must use the same field that the writer set.
     */
    private String avatar;
    private String avator;
    /**
     * browse is held as a String, while commentNum, dealNum, likeNum and playTimes are int. Any
     * arithmetic on browse needs it parsed first.
     */
    private String browse;
    private String checkFlag;
    private String city;
    /**
     * For int counters like this one, an absent value reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int commentNum;
    private String content;
    private String county;
    private String cover;
    private int dealNum;
    private String dealStatus;
    private String deep;
    private String delFlag;
    private String desc;
    /**
     * favId, relateId, shopId and userId are long, while id, jobId and typeId are String. A
     * comparison must use the matching type, for example userId 42L against the text "42" for id.
     */
    private long favId;
    private String floor;
    private String freight;
    private String height;
    private String hereTime;
    private String hereTimeStr;
    private String id;
    private String intersted;
    /**
     * isAuth, isFollow and isTeacher are int, but isFav is a String. A check on isFav therefore
     * compares text rather than a number and has to allow for null.
     */
    private int isAuth;
    private String isFav;
    private int isFollow;
    private int isTeacher;
    private String jobId;
    private String jobName;
    private String jobYear;
    private int likeNum;
    private String mobile;
    private String nature;
    private String nickName;
    /**
     * oldPrice is a String while price is an int. Computing, for example, oldPrice "120" minus
     * price 100 = 20 requires parsing oldPrice first.
     */
    private String oldPrice;
    private String pics;
    private int playTimes;
    private String postTagName;
    private String postTime;
    private int price;
    private String province;
    private String reason;
    private String recommendPic;
    private String refresh;
    private long relateId;
    private String rent;
    private String salary;
    private String schoolLevel;
    private String score;
    private int scoreLevel;
    private String shareUrl;
    private long shopId;
    private String shopName;
    private String shopState;
    private String shopType;
    private String signature;
    private String size;
    /**
     * state, scoreLevel, userLevel and vipLeve are int, while dealStatus, shopState, shopType and
     * checkFlag are String. Nothing in this class limits any of them to a range or a set of
     * values.
     */
    private int state;
    private String title;
    private int type;
    private String typeId;
    private String typeName;
    private String updateTime;
    private String updateTimeStr;
    private long userId;
    private int userLevel;
    private String userName;
    private String videoTimes;
    private String vipIcon;
    /**
     * vipLeve keeps this exact spelling in getVipLeve and setVipLeve, so code that looks the
     * property up by name must use it as written.
     */
    private int vipLeve;
    private String vipName;
    private String welfare;
    private String wide;

    /**
     * The accessors are isChoose/setChoose rather than get/set, following the usual boolean
     * naming. The field starts as false.
     */
    private boolean choose;

    /**
     * Returns the value from the last setChoose call, or false if setChoose was never called.
     */
    public boolean isChoose() {
        return choose;
    }

    /**
     * This is the only method that changes choose; nothing else in the class reads or resets it.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Each getter below returns its field as stored, with no copying or default substitution, so
     * any String getter can return null.
     */
    public String getAddTime() {
        return this.addTime;
    }

    public String getAddTimeStr() {
        return this.addTimeStr;
    }

    public String getAddress() {
        return this.address;
    }

    public String getArea() {
        return this.area;
    }

    public String getAvatar() {
        return this.avatar;
    }

    /**
     * Returns avator only and does not fall back to avatar when avator is null.
     */
    public String getAvator() {
        return this.avator;
    }

    public String getBrowse() {
        return this.browse;
    }

    public String getCheckFlag() {
        return this.checkFlag;
    }

    public String getCity() {
        return this.city;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public String getContent() {
        return this.content;
    }

    public String getCounty() {
        return this.county;
    }

    public String getCover() {
        return this.cover;
    }

    public int getDealNum() {
        return this.dealNum;
    }

    public String getDealStatus() {
        return this.dealStatus;
    }

    public String getDeep() {
        return this.deep;
    }

    public String getDelFlag() {
        return this.delFlag;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Returns 0 when favId was never set, because long fields start at zero.
     */
    public long getFavId() {
        return this.favId;
    }

    public String getFloor() {
        return this.floor;
    }

    public String getFreight() {
        return this.freight;
    }

    public String getHeight() {
        return this.height;
    }

    public String getHereTime() {
        return this.hereTime;
    }

    public String getHereTimeStr() {
        return this.hereTimeStr;
    }

    public String getId() {
        return this.id;
    }

    public String getIntersted() {
        return this.intersted;
    }

    public int getIsAuth() {
        return this.isAuth;
    }

    /**
     * Returns the raw String, which may be null; unlike getIsFollow, it has no numeric default.
     */
    public String getIsFav() {
        return this.isFav;
    }

    public int getIsFollow() {
        return this.isFollow;
    }

    public int getIsTeacher() {
        return this.isTeacher;
    }

    public String getJobId() {
        return this.jobId;
    }

    public String getJobName() {
        return this.jobName;
    }

    public String getJobYear() {
        return this.jobYear;
    }

    public int getLikeNum() {
        return this.likeNum;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNature() {
        return this.nature;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getOldPrice() {
        return this.oldPrice;
    }

    public String getPics() {
        return this.pics;
    }

    public int getPlayTimes() {
        return this.playTimes;
    }

    public String getPostTagName() {
        return this.postTagName;
    }

    public String getPostTime() {
        return this.postTime;
    }

    /**
     * The value is an int, so it cannot carry a fraction, whereas oldPrice keeps its value as
     * text.
     */
    public int getPrice() {
        return this.price;
    }

    public String getProvince() {
        return this.province;
    }

    public String getReason() {
        return this.reason;
    }

    public String getRecommendPic() {
        return this.recommendPic;
    }

    public String getRefresh() {
        return this.refresh;
    }

    public long getRelateId() {
        return this.relateId;
    }

    public String getRent() {
        return this.rent;
    }

    public String getSalary() {
        return this.salary;
    }

    public String getSchoolLevel() {
        return this.schoolLevel;
    }

    public String getScore() {
        return this.score;
    }

    public int getScoreLevel() {
        return this.scoreLevel;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getShopState() {
        return this.shopState;
    }

    public String getShopType() {
        return this.shopType;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getSize() {
        return this.size;
    }

    /**
     * Returns whatever int was last set; no value is rejected, negatives included.
     */
    public int getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUpdateTimeStr() {
        return this.updateTimeStr;
    }

    public long getUserId() {
        return this.userId;
    }

    public int getUserLevel() {
        return this.userLevel;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getVideoTimes() {
        return this.videoTimes;
    }

    public String getVipIcon() {
        return this.vipIcon;
    }

    public int getVipLeve() {
        return this.vipLeve;
    }

    public String getVipName() {
        return this.vipName;
    }

    public String getWelfare() {
        return this.welfare;
    }

    public String getWide() {
        return this.wide;
    }

    /**
     * Each setter below stores its argument unchanged, with no trimming, null check or range
     * check. A later call simply overwrites the earlier value.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Writes avator only; avatar keeps its previous value.
     */
    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDeep(String deep) {
        this.deep = deep;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the long as given, so passing 0 cannot be told apart from never calling this method.
     */
    public void setFavId(long favId) {
        this.favId = favId;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHereTime(String hereTime) {
        this.hereTime = hereTime;
    }

    public void setHereTimeStr(String hereTimeStr) {
        this.hereTimeStr = hereTimeStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntersted(String intersted) {
        this.intersted = intersted;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobYear(String jobYear) {
        this.jobYear = jobYear;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setPostTagName(String postTagName) {
        this.postTagName = postTagName;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    /**
     * Takes an int, so a caller holding 9.9 must cast it, which yields 9 and drops the fraction.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public void setRelateId(long relateId) {
        this.relateId = relateId;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSchoolLevel(String schoolLevel) {
        this.schoolLevel = schoolLevel;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets type only; typeId and typeName are separate String fields and are not updated.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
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

    public void setVideoTimes(String videoTimes) {
        this.videoTimes = videoTimes;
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

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /**
     * wide, height, deep, size and floor are all Strings, so any numeric use of them needs
     * parsing, which fails on null.
     */
    public void setWide(String wide) {
        this.wide = wide;
    }
}
