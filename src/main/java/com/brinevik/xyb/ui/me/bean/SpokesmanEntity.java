/*
 * Bundles a spokesman profile: user fields for auth info, avatar, user name and mobile, plus a
 * nested SpokesmanData with earnings and progress figures. The outer object keeps the
 * SpokesmanData reference passed to setSpokesman, and getSpokesman returns null until then. Every
 * value in both classes is a String, so all amounts and counts need parsing before arithmetic.
 */
package com.brinevik.xyb.ui.me.bean;

public class SpokesmanEntity {

    /**
     * Null until setSpokesman is called; check it before calling any of its getters.
     */
    private SpokesmanData spokesman;
    private String authInfo;
    private String avatar;
    private String userName;
    private String mobile;

    public String getAuthInfo() {
        return authInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public SpokesmanData getSpokesman() {
        return spokesman;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSpokesman(SpokesmanData spokesman) {
        this.spokesman = spokesman;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * An inner class, not static, so each instance is bound to an enclosing SpokesmanEntity: its
     * constructor takes that outer instance as a hidden argument, and code outside must write
     * outer.new SpokesmanData().
     */
    public class SpokesmanData {

        /**
         * The money fields from allMoney through weekMoney are independent strings; nothing here
         * sums dayMoney, weekMoney or monthMoney into allMoney, or relates extractMoney and
         * waitMoney to them.
         */
        private String allMoney;
        private String dayMoney;
        private String extractMoney;
        private String monthMoney;
        private String name;
        /**
         * Text with no stated range or format, so parse it where it is used.
         */
        private String ratio;
        /**
         * realTurnover and surplusTurnover are set separately; nothing here computes one from the
         * other.
         */
        private String realTurnover;
        /**
         * realUserNum and surplusUserNum are likewise independent strings, so a count such as 3
         * real and 7 surplus is stored exactly as given, with no sum or check.
         */
        private String realUserNum;
        private String surplusTurnover;
        private String surplusUserNum;
        /**
         * Free text, kept as given.
         */
        private String upExplain;
        private String waitMoney;
        private String weekMoney;

        public String getAllMoney() {
            return allMoney;
        }

        public String getDayMoney() {
            return dayMoney;
        }

        public String getExtractMoney() {
            return extractMoney;
        }

        public String getMonthMoney() {
            return monthMoney;
        }

        public String getName() {
            return name;
        }

        public String getRatio() {
            return ratio;
        }

        public String getRealTurnover() {
            return realTurnover;
        }

        public String getRealUserNum() {
            return realUserNum;
        }

        public String getSurplusTurnover() {
            return surplusTurnover;
        }

        public String getSurplusUserNum() {
            return surplusUserNum;
        }

        public String getUpExplain() {
            return upExplain;
        }

        public String getWaitMoney() {
            return waitMoney;
        }

        public String getWeekMoney() {
            return weekMoney;
        }

        public void setAllMoney(String allMoney) {
            this.allMoney = allMoney;
        }

        public void setDayMoney(String dayMoney) {
            this.dayMoney = dayMoney;
        }

        public void setExtractMoney(String extractMoney) {
            this.extractMoney = extractMoney;
        }

        public void setMonthMoney(String monthMoney) {
            this.monthMoney = monthMoney;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public void setRealTurnover(String realTurnover) {
            this.realTurnover = realTurnover;
        }

        public void setRealUserNum(String realUserNum) {
            this.realUserNum = realUserNum;
        }

        public void setSurplusTurnover(String surplusTurnover) {
            this.surplusTurnover = surplusTurnover;
        }

        public void setSurplusUserNum(String surplusUserNum) {
            this.surplusUserNum = surplusUserNum;
        }

        public void setUpExplain(String upExplain) {
            this.upExplain = upExplain;
        }

        public void setWaitMoney(String waitMoney) {
            this.waitMoney = waitMoney;
        }

        public void setWeekMoney(String weekMoney) {
            this.weekMoney = weekMoney;
        }
    }

}
