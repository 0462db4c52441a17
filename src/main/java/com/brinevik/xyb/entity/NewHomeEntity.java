/*
 * Holds an int switch, a RedBagBean list and a nested UserInfo, each exposed through a plain
 * getter and setter with no checks.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class NewHomeEntity {

    private int openTreat;//是否开启体验券 0 关闭，1开启
    private List<RedBagBean> couponList; //红包列表

    private UserInfo userInfo;//用户信息

    /**
     * UserInfo is a non-static inner class, so creating one outside NewHomeEntity needs an
     * enclosing instance, as in home.new UserInfo().
     */
    public class UserInfo {
        private int isVip;//是否VIP 0 不是，1是

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }
    }


    public List<RedBagBean> getCouponList() {
        return couponList;
    }

    public int getOpenTreat() {
        return openTreat;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setCouponList(List<RedBagBean> couponList) {
        this.couponList = couponList;
    }

    public void setOpenTreat(int openTreat) {
        this.openTreat = openTreat;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
