/*
 * Holds one listing record as plain mutable state, with a getter and setter for each private field
 * that read or store it unchanged and do no validation, conversion or derivation. Most values are
 * kept as text, including view and comment counts and the old price. The identifiers, price and a
 * few flags are numeric primitives. Every field is a String or a primitive, so the whole object
 * can pass through Java object serialization. EquipmentTransferListEntity groups these records
 * under a separate count.
 */
package com.brinevik.xyb.ui.find.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and objects serialized under the
 * earlier structure can then no longer be read back.
 */
public class EquipmentTransferEntity implements Serializable {

    /**
     * addTime and addTimeStr are independent fields: nothing in this class derives one from the
     * other, so whoever fills the entity must set both. The same holds for hereTime/hereTimeStr
     * and updateTime/updateTimeStr.
     */
    private String addTime;    //发布时间
    private String addTimeStr;
    private String address;   //交易地点
    private String area;    //地区
    private String avatar;   //头像
    /**
     * Kept as a String rather than a number, so it must be parsed before any arithmetic. A value
     * that was never set is null, not 0.
     */
    private String browse;   //浏览量
    private String checkFlag;
    private String city;
    /**
     * Like browse, this count is text, so incrementing it means parsing, adding and writing the
     * result back through setCommentNum.
     */
    private String commentNum; //评论条数
    private String county;  //县-区
    private String deep;
    private String delFlag; //是否删除
    private String desc;    //描述
    private String floor;
    private String freight; //运费
    private String hereTime;
    private String hereTimeStr;
    private String shopState;
    private String shopType;
    /**
     * A primitive long, so an entity that was never given an id reports 0 rather than null. The
     * same zero default applies to userId, isFav and the int fields isAuth, refresh, state, type
     * and type_status.
     */
    private long id;
    private String intersted; //感兴趣
    private int isAuth;
    private long isFav;
    private String jobId;
    private String jobName;
    private String jobYear;
    private String mobile;//电话
    private String nickName;
    /**
     * oldPrice is text while price below is a double, so comparing or subtracting them requires
     * parsing oldPrice first. An unset oldPrice is null, whereas an unset price is 0.0.
     */
    private String oldPrice; //原出售价
    /**
     * A single String, not a list; this class does no splitting of it into separate entries.
     */
    private String pics;  //图片
    /**
     * Stored as a binary double, so decimal amounts are not exact: 0.1 + 0.2 yields
     * 0.30000000000000004, and display code should round.
     */
    private double price; //价格
    private String province; //省
    private String reason;
    private int refresh;
    private String rent;
    private String salary;
    private String schoolLevel;
    private String shareUrl; //分享url
    private String size;
    private int state;
    private String title;
    private int type;
    private String typeId;
    private String typeName;
    private String nature;
    /**
     * The underscore is part of the name and appears in getType_status and setType_status as well,
     * so a rename has to change all three together.
     */
    private int type_status;
    private String updateTime;
    private String updateTimeStr;
    private long userId;
    private String userName;
    private String welfare;
    private String height;
    private String wide;

    /**
     * Each getter returns the stored value as is and each setter overwrites it without checks.
     * Null strings, empty strings and any numeric value, including negative ones, pass through
     * unchanged.
     */
    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBrowse() {
        return browse;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public String getCity() {
        return city;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCounty() {
        return county;
    }

    public String getDeep() {
        return deep;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public String getFloor() {
        return floor;
    }

    public String getFreight() {
        return freight;
    }

    public String getHeight() {
        return height;
    }

    public String getHereTime() {
        return hereTime;
    }

    public String getHereTimeStr() {
        return hereTimeStr;
    }

    public long getId() {
        return id;
    }

    public String getIntersted() {
        return intersted;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public long getIsFav() {
        return isFav;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobYear() {
        return jobYear;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNature() {
        return nature;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPics() {
        return pics;
    }

    public double getPrice() {
        return price;
    }

    public String getProvince() {
        return province;
    }

    public String getReason() {
        return reason;
    }

    public int getRefresh() {
        return refresh;
    }

    public String getRent() {
        return rent;
    }

    public String getSalary() {
        return salary;
    }

    public String getSchoolLevel() {
        return schoolLevel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShopState() {
        return shopState;
    }

    public String getShopType() {
        return shopType;
    }

    public String getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType_status() {
        return type_status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWelfare() {
        return welfare;
    }

    public String getWide() {
        return wide;
    }

    /**
     * Setters keep no history and have no ordering requirement. The last call wins, and a later
     * setter call never alters another field.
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

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCounty(String county) {
        this.county = county;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setIntersted(String intersted) {
        this.intersted = intersted;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsFav(long isFav) {
        this.isFav = isFav;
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

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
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

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setType_status(int type_status) {
        this.type_status = type_status;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }
}
