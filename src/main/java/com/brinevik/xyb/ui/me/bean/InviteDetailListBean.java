/*
 * Wraps an invitation detail page: an int count, a name, four invite figures held as String, and a
 * list of InviteListBean rows. Each field has a plain getter and setter, and nothing computes
 * totals, so totalInvite is never checked against registerInvite, spendInvite or noSpendInvite.
 */
package com.brinevik.xyb.ui.me.bean;

import java.util.List;

/**
 * Description:
 * 邀请明细Bean
 */
public class InviteDetailListBean {
    /**
     * An int, so an unset value reads 0; it is not kept in step with the list's size.
     */
    private int count;
    /**
     * Stored by reference as passed to the setter and null until set.
     */
    private List<InviteListBean> list;
    private String name;
    private String noSpendInvite;
    private String registerInvite;
    private String spendInvite;
    private String totalInvite;

    public int getCount() {
        return count;
    }

    public List<InviteListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getNoSpendInvite() {
        return noSpendInvite;
    }

    public String getRegisterInvite() {
        return registerInvite;
    }

    public String getSpendInvite() {
        return spendInvite;
    }

    public String getTotalInvite() {
        return totalInvite;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<InviteListBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoSpendInvite(String noSpendInvite) {
        this.noSpendInvite = noSpendInvite;
    }

    public void setRegisterInvite(String registerInvite) {
        this.registerInvite = registerInvite;
    }

    public void setSpendInvite(String spendInvite) {
        this.spendInvite = spendInvite;
    }

    public void setTotalInvite(String totalInvite) {
        this.totalInvite = totalInvite;
    }
}
