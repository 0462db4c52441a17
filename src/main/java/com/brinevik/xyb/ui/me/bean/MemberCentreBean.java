/*
 * Collects the member centre screen data: avatar, score strings and a vip name, a VipUserBean, an
 * XybMallVipBean, and three collections of VipListBean. All are plain fields with direct getters
 * and setters, and the lists are kept by reference and stay null until set.
 */
package com.brinevik.xyb.ui.me.bean;

import java.util.List;

/**
 * @description: 会员中心数据bean
 */
public class MemberCentreBean {

    private String avatar;
    private String score;
    /**
     * score and userScore are separate strings; nothing here keeps them equal or derives one from
     * the other.
     */
    private String userScore;
    /**
     * Separate from the vipName field inside VipUserBean; nothing keeps the two in step.
     */
    private String vipName;
    private VipUserBean vipUser;
    private List<VipListBean> mallVips;
    /**
     * A list of lists: each inner list is a group of VipListBean, so member.get(0).get(1) is the
     * second entry of the first group, and either level may be null.
     */
    private List<List<VipListBean>> member;
    private List<VipListBean> vipList;
    private XybMallVipBean xybMallVip;

    public String getAvatar() {
        return avatar;
    }

    public List<VipListBean> getMallVips() {
        return mallVips;
    }

    public List<List<VipListBean>> getMember() {
        return member;
    }

    public String getScore() {
        return score;
    }

    public String getUserScore() {
        return userScore;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }

    public String getVipName() {
        return vipName;
    }

    public VipUserBean getVipUser() {
        return vipUser;
    }

    public XybMallVipBean getXybMallVip() {
        return xybMallVip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMallVips(List<VipListBean> mallVips) {
        this.mallVips = mallVips;
    }

    public void setMember(List<List<VipListBean>> member) {
        this.member = member;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public void setVipList(List<VipListBean> vipList) {
        this.vipList = vipList;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipUser(VipUserBean vipUser) {
        this.vipUser = vipUser;
    }

    public void setXybMallVip(XybMallVipBean xybMallVip) {
        this.xybMallVip = xybMallVip;
    }
}
