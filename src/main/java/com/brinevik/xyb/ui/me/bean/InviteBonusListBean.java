/*
 * One bonus row as four String fields for time, bonus, pay price and user name, with plain
 * accessors and no checks; InviteBonusBean.list holds these rows.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * Description:
 * 我的邀请红利List<Bean>
 */
public class InviteBonusListBean {
    private String add_time;
    /**
     * bonus and payPrice are both text and nothing here relates them, so any ratio between them
     * must be parsed and computed by the caller.
     */
    private String bonus;
    private String payPrice;
    private String userName;

    public String getAdd_time() {
        return add_time;
    }

    public String getBonus() {
        return bonus;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getUserName() {
        return userName;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
