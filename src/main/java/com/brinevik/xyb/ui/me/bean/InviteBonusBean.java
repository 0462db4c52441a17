/*
 * Groups a user's invitation bonus summary: several amounts as String, a count as int, a name, and
 * a list of InviteBonusListBean rows, each exposed by a plain getter and setter. Nothing here
 * derives one value from another, so totals such as allMoney match dayMoney, weekMoney or
 * monthMoney only if whoever sets them makes them match.
 */
package com.brinevik.xyb.ui.me.bean;

import java.util.List;

/**
 * Description:
 * 我的邀请红利
 */
public class InviteBonusBean {
    private String allMoney;
    /**
     * A primitive int, so an unset count reads 0 rather than null, unlike the String fields beside
     * it; it is not kept in step with list.size().
     */
    private int count;
    private String dayMoney;
    private String extractMoney;
    /**
     * The setter keeps the caller's list object, not a copy, and getList returns null until
     * setList is called, so check before iterating.
     */
    private List<InviteBonusListBean> list;
    private String monthMoney;
    private String name;
    private String waitMoney;
    private String weekMoney;

    public String getAllMoney() {
        return allMoney;
    }

    public int getCount() {
        return count;
    }

    public String getDayMoney() {
        return dayMoney;
    }

    public String getExtractMoney() {
        return extractMoney;
    }

    public List<InviteBonusListBean> getList() {
        return list;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public String getName() {
        return name;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setDayMoney(String dayMoney) {
        this.dayMoney = dayMoney;
    }

    public void setExtractMoney(String extractMoney) {
        this.extractMoney = extractMoney;
    }

    public void setList(List<InviteBonusListBean> list) {
        this.list = list;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWaitMoney(String waitMoney) {
        this.waitMoney = waitMoney;
    }

    public void setWeekMoney(String weekMoney) {
        this.weekMoney = weekMoney;
    }
}
