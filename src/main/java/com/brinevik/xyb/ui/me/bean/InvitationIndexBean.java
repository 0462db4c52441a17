/*
 * Carries the figures for the invitation reward home screen: two amounts kept as text and one
 * HomeAvdBean, all null until set, with plain getters and setters and no validation.
 */
package com.brinevik.xyb.ui.me.bean;

import com.brinevik.xyb.entity.HomeAvdBean;

/**
 * Description: 邀请奖励首页bean
 */
public class InvitationIndexBean {
    private String allMoney;
    /**
     * The setter stores the given object itself, not a copy, so later changes to that object show
     * through here.
     */
    private HomeAvdBean inviteAdv;
    private String waitMoney;

    public String getAllMoney() {
        return allMoney;
    }

    public HomeAvdBean getInviteAdv() {
        return inviteAdv;
    }

    public String getWaitMoney() {
        return waitMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public void setInviteAdv(HomeAvdBean inviteAdv) {
        this.inviteAdv = inviteAdv;
    }

    public void setWaitMoney(String waitMoney) {
        this.waitMoney = waitMoney;
    }
}
