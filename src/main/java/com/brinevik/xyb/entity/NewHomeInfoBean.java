/*
 * Holds the data for a home screen in one mutable bean: lists of icons, banners, app entries,
 * coupons, flash-sale goods and VIP entries, background picture strings, pop-up objects, a few
 * flags, and a nested user profile that itself holds a nested VIP record. Each accessor only reads
 * or writes its own field, so there is no shared state, no derived value and no call order to
 * respect. Fields left unset stay null for objects and lists, false for booleans and 0 for the
 * int.
 */
package com.brinevik.xyb.entity;

import com.brinevik.xyb.ui.group.NewAppList;
import com.brinevik.xyb.ui.mall.bean.AppTypeList;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.util.List;

/**
 * Every property is a private field with one getter and one setter. No constructor is declared, so
 * the implicit no-argument one leaves every field at its default until a setter runs.
 */
public class NewHomeInfoBean {

    /**
     * 区域图标列表：全民创业租房等等
     */
    private List<AppIconListBean> appIconList;
    /**
     * 区域运营图标
     */
    private String appIconPic;
    /**
     * 顶部可滑动Banner图
     */
    private List<HttpDialogBean> bannerList;
    /**
     * 新品扶持活动开始时间
     */
    private String beginDate;
    /**
     * 底部区listg
     */
    private List<NewAppList> bottomAppList;
    /**
     * 底部区域背景图
     */
    private String bottomBgPic;
    /**
     * 底部推荐列表
     */
    private List<AppTypeList> commendTypeList;
    /**
     * 优惠卷列表
     */
    private List<RedBagBean> couponList;
    /**
     * 新品扶持活动结束时间
     */
    private String endDate;
    /**
     * 角标列表
     */
    private List<HttpDialogBean> functionList;
    /**
     * 首页运营内部链接
     */
    private HomeAvdBean h5;

    /**
     * This list is kept apart from the single h5 object above. It holds HttpDialogBean entries
     * while h5 is a HomeAvdBean, and setting one never changes the other.
     */
    private List<HttpDialogBean> h5List;
    /**
     * 存在新消息
     */
    private boolean hasNew;
    /**
     * Stored as an int rather than a boolean, so any number can arrive here and the bean applies
     * no rule to it. It reads 0 when never set.
     */
    private int isTeacher;
    /**
     * 最新活动弹窗
     */
    private HttpDialogBean newPop;
    /**
     * 问诊按钮开启
     */
    private String openTreat;
    /**
     * 是否展示弹窗
     */
    private boolean pop;
    /**
     * 订单中心背景
     */
    private HttpDialogBean postH5;
    /**
     * 问题列表
     */
    private List<SearchBannerEntity> queryAdvList;
    /**
     * 秒杀商品
     */
    private List<SeckillGoodsList> seckillGoodsList;
    /**
     * 顶部区域列表
     */
    private List<NewAppList> topAppList;
    /**
     * 顶部区域背景图
     */
    private String topBgPic;
    /**
     * Nested profile object defined below. It stays null until setUserInfo is called, so callers
     * reaching into it need a null check first.
     */
    private UserInfoBean userInfo;
    /**
     * 会员落地页跳转链接
     */
    private List<HomeVipBean> vipServiceList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean. It is null if the setter was never called.
     */
    public List<AppIconListBean> getAppIconList() {
        return appIconList;
    }

    public String getAppIconPic() {
        return appIconPic;
    }

    public List<HttpDialogBean> getBannerList() {
        return bannerList;
    }

    /**
     * Returns the start time exactly as stored text. The bean neither parses it nor checks it
     * against endDate, so either may be null or out of order.
     */
    public String getBeginDate() {
        return beginDate;
    }

    public List<NewAppList> getBottomAppList() {
        return bottomAppList;
    }

    public String getBottomBgPic() {
        return bottomBgPic;
    }

    public List<AppTypeList> getCommendTypeList() {
        return commendTypeList;
    }

    public List<RedBagBean> getCouponList() {
        return couponList;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<HttpDialogBean> getFunctionList() {
        return functionList;
    }

    /**
     * Returns the single HomeAvdBean; the HttpDialogBean list lives separately in getH5List.
     */
    public HomeAvdBean getH5() {
        return h5;
    }

    public List<HttpDialogBean> getH5List() {
        return h5List;
    }

    /**
     * Hands back the raw int with no mapping to true or false, so comparing it with a particular
     * number is left to the caller.
     */
    public int getIsTeacher() {
        return isTeacher;
    }

    public HttpDialogBean getNewPop() {
        return newPop;
    }

    /**
     * Returns a String, not a boolean, so whether the button counts as open depends on how the
     * caller reads the text. It is null when unset.
     */
    public String getOpenTreat() {
        return openTreat;
    }

    public HttpDialogBean getPostH5() {
        return postH5;
    }

    public List<SearchBannerEntity> getQueryAdvList() {
        return queryAdvList;
    }

    /**
     * Like every list getter here, this returns the live reference or null, never an empty list
     * substituted by the bean.
     */
    public List<SeckillGoodsList> getSeckillGoodsList() {
        return seckillGoodsList;
    }

    public List<NewAppList> getTopAppList() {
        return topAppList;
    }

    public String getTopBgPic() {
        return topBgPic;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<HomeVipBean> getVipServiceList() {
        return vipServiceList;
    }

    /**
     * The is-prefixed name on a primitive boolean follows the JavaBeans pattern, so bean tools see
     * a property called hasNew. The value is false when unset.
     */
    public boolean isHasNew() {
        return hasNew;
    }

    /**
     * Same pattern as isHasNew: the property is pop, and it stays false unless setPop(true) was
     * called.
     */
    public boolean isPop() {
        return pop;
    }

    /**
     * Stores the caller's list reference as given, null included, so later changes the caller
     * makes to that list show through getAppIconList.
     */
    public void setAppIconList(List<AppIconListBean> appIconList) {
        this.appIconList = appIconList;
    }

    public void setAppIconPic(String appIconPic) {
        this.appIconPic = appIconPic;
    }

    public void setBannerList(List<HttpDialogBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Accepts any text or null. No date format is enforced here, matching the String type of both
     * date fields.
     */
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBottomAppList(List<NewAppList> bottomAppList) {
        this.bottomAppList = bottomAppList;
    }

    public void setBottomBgPic(String bottomBgPic) {
        this.bottomBgPic = bottomBgPic;
    }

    public void setCommendTypeList(List<AppTypeList> commendTypeList) {
        this.commendTypeList = commendTypeList;
    }

    public void setCouponList(List<RedBagBean> couponList) {
        this.couponList = couponList;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFunctionList(List<HttpDialogBean> functionList) {
        this.functionList = functionList;
    }

    public void setH5(HomeAvdBean h5) {
        this.h5 = h5;
    }

    public void setH5List(List<HttpDialogBean> h5List) {
        this.h5List = h5List;
    }

    /**
     * The only place hasNew changes; nothing else in this class resets it.
     */
    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    /**
     * newPop and postH5 share the HttpDialogBean type but are separate fields, so setting one
     * leaves the other unchanged.
     */
    public void setNewPop(HttpDialogBean newPop) {
        this.newPop = newPop;
    }

    public void setOpenTreat(String openTreat) {
        this.openTreat = openTreat;
    }

    /**
     * The only place pop changes; isPop simply reads it back.
     */
    public void setPop(boolean pop) {
        this.pop = pop;
    }

    public void setPostH5(HttpDialogBean postH5) {
        this.postH5 = postH5;
    }

    public void setQueryAdvList(List<SearchBannerEntity> queryAdvList) {
        this.queryAdvList = queryAdvList;
    }

    public void setSeckillGoodsList(List<SeckillGoodsList> seckillGoodsList) {
        this.seckillGoodsList = seckillGoodsList;
    }

    /**
     * The top and bottom app lists are independent fields of the same NewAppList type, so passing
     * one list to both setters makes them share it.
     */
    public void setTopAppList(List<NewAppList> topAppList) {
        this.topAppList = topAppList;
    }

    public void setTopBgPic(String topBgPic) {
        this.topBgPic = topBgPic;
    }

    /**
     * Replaces the whole nested profile at once; there is no field-by-field merge with the
     * previous UserInfoBean.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setVipServiceList(List<HomeVipBean> vipServiceList) {
        this.vipServiceList = vipServiceList;
    }

    /**
     * Every field of this nested profile record is a String, including ones that look numeric or
     * boolean such as userLevel, isVip, score and loginTimes. Comparisons against values like the
     * 1 shown for userLevel above must therefore be done on text, and no field is parsed or
     * checked here.
     */
    public static class UserInfoBean {
        /**
         * addTime :
         * address :
         * areaId :
         * avatar :
         * birthday :
         * cityId :
         * delFlag :
         * education :
         * email :
         * gender :
         * inviteMobile :
         * isVip :
         * lastloginTime :
         * loginTimes :
         * mobile :
         * name :
         * nickName :
         * password :
         * placeOrigin :
         * provinceId :
         * salt :
         * score :
         * updateTime :
         * userId :
         * userLevel : 1
         * userName :
         * userType : 0
         * vipUser : {"addTime":"","age":"","balance":"","cardNo":"","channel":"","delFlag":"","expireTime":"","frequence":"","id":"","score":"","state":"","updateTime":"","userId":"","vipIcon":"","vipId":"","vipLevel":"","vipName":""}
         */

        private String addTime;
        private String address;
        private String areaId;
        private String avatar;
        private String birthday;
        private String cityId;
        private String delFlag;
        private String education;
        private String email;
        private String gender;
        private String inviteMobile;
        private String isVip;
        private String lastloginTime;
        private String loginTimes;
        private String mobile;
        private String name;
        private String nickName;
        private String password;
        private String placeOrigin;
        private String provinceId;
        private String salt;
        private String score;
        private String updateTime;
        private String userId;
        /**
         * userLevel is a String field, so the level is never range-checked or converted by this
         * class.
         */
        private String userLevel;
        private String userName;
        private String userType;
        /**
         * The only non-String field of the profile: a nested VipUserBean that is null until
         * setVipUser runs.
         */
        private VipUserBean vipUser;

        public String getAddTime() {
            return addTime;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCityId() {
            return cityId;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getEducation() {
            return education;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getInviteMobile() {
            return inviteMobile;
        }

        /**
         * Returns the VIP marker as text. The bean does not turn it into a boolean, and it is
         * independent of whether getVipUser returns an object.
         */
        public String getIsVip() {
            return isVip;
        }

        public String getLastloginTime() {
            return lastloginTime;
        }

        public String getLoginTimes() {
            return loginTimes;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPassword() {
            return password;
        }

        public String getPlaceOrigin() {
            return placeOrigin;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getSalt() {
            return salt;
        }

        public String getScore() {
            return score;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Returns the level as text, so "1" and "01" remain different values and numeric ordering
         * needs the caller to parse it.
         */
        public String getUserLevel() {
            return userLevel;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserType() {
            return userType;
        }

        /**
         * May return null when setVipUser was never called, so check for null before reading its
         * fields.
         */
        public VipUserBean getVipUser() {
            return vipUser;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setInviteMobile(String inviteMobile) {
            this.inviteMobile = inviteMobile;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public void setLastloginTime(String lastloginTime) {
            this.lastloginTime = lastloginTime;
        }

        public void setLoginTimes(String loginTimes) {
            this.loginTimes = loginTimes;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPlaceOrigin(String placeOrigin) {
            this.placeOrigin = placeOrigin;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        /**
         * Stores the given VipUserBean reference, so edits made through that object afterwards are
         * visible from getVipUser.
         */
        public void setVipUser(VipUserBean vipUser) {
            this.vipUser = vipUser;
        }

        /**
         * VIP record nested in the profile. Its fields are again all Strings, including balance,
         * age and expireTime, so no arithmetic or date logic happens here. Its addTime, score,
         * userId, delFlag and updateTime are separate from the same-named profile fields, and
         * setting one never changes the other.
         */
        public static class VipUserBean {
            /**
             * addTime :
             * age :
             * balance :
             * cardNo :
             * channel :
             * delFlag :
             * expireTime :
             * frequence :
             * id :
             * score :
             * state :
             * updateTime :
             * userId :
             * vipIcon :
             * vipId :
             * vipLevel :
             * vipName :
             */

            private String addTime;
            private String age;
            private String balance;
            private String cardNo;
            private String channel;
            private String delFlag;
            private String expireTime;
            private String frequence;
            /**
             * id and vipId are two separate String fields, and no link between them is enforced.
             */
            private String id;
            private String score;
            private String state;
            private String updateTime;
            private String userId;
            private String vipIcon;
            private String vipId;
            private String vipLevel;
            private String vipName;

            public String getAddTime() {
                return addTime;
            }

            public String getAge() {
                return age;
            }

            /**
             * Balance comes back as text exactly as stored; parsing it into a number, and handling
             * null or non-numeric text, falls to the caller.
             */
            public String getBalance() {
                return balance;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getChannel() {
                return channel;
            }

            public String getDelFlag() {
                return delFlag;
            }

            /**
             * Expiry is kept as text, with no format check and no comparison against the current
             * time in this bean.
             */
            public String getExpireTime() {
                return expireTime;
            }

            public String getFrequence() {
                return frequence;
            }

            public String getId() {
                return id;
            }

            public String getScore() {
                return score;
            }

            public String getState() {
                return state;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUserId() {
                return userId;
            }

            public String getVipIcon() {
                return vipIcon;
            }

            public String getVipId() {
                return vipId;
            }

            public String getVipLevel() {
                return vipLevel;
            }

            public String getVipName() {
                return vipName;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public void setFrequence(String frequence) {
                this.frequence = frequence;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setVipIcon(String vipIcon) {
                this.vipIcon = vipIcon;
            }

            public void setVipId(String vipId) {
                this.vipId = vipId;
            }

            public void setVipLevel(String vipLevel) {
                this.vipLevel = vipLevel;
            }

            /**
             * Last setter of the nested record; like all the others here, it assigns without
             * validation and accepts null.
             */
            public void setVipName(String vipName) {
                this.vipName = vipName;
            }
        }
    }
}
