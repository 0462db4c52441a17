/*
 * One invited user's row holding time, mobile, total money and name, all Strings, with plain
 * getters and setters; InviteDetailListBean.list holds a list of these.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * Description:
 * 邀请List<Bean>
 */
public class InviteListBean {
    private String add_time;
    private String mobile;
    /**
     * A text amount, null until set; parse it before summing across rows.
     */
    private String totalMoney;
    private String userName;

    public String getAdd_time() {
        return add_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
