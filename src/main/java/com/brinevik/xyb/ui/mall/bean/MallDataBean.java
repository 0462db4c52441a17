/*
 * Groups the parts of one mall page result: single adv and special holders, five lists of entries,
 * and int counters beside them. Every member is a plain getter and setter pair with no conversion.
 * The counters are set separately from the lists, so nothing here keeps, say, bannerCount equal to
 * the size of bannerList. Lists and nested holders stay null until set, and the int fields default
 * to 0.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class MallDataBean {
    private AdvBean adv;
    private SpecialBean special;
    /**
     * A separate value from bannerList. Callers that need the real number of items should use the
     * list size.
     */
    private int bannerCount;
    private List<BannerListBean> bannerList;
    /**
     * Plain int with no range check. A fresh object reads 0 here until it is set.
     */
    private int goodsTypePageNo;
    private int labelCount;
    private int commendCount;
    private int goodsTypeCount;
    private int typeCount;
    private List<LabelListBean> labelList;
    /**
     * Returned by its getter as the same reference that was set, and null if it never was.
     */
    private List<GoodsTypeListBean> goodsTypeList;
    private List<CommendListBean> commendList;
    private List<TypeListBean> typeList;

    public AdvBean getAdv() {
        return adv;
    }

    public void setAdv(AdvBean adv) {
        this.adv = adv;
    }

    public SpecialBean getSpecial() {
        return special;
    }

    public void setSpecial(SpecialBean special) {
        this.special = special;
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public int getGoodsTypePageNo() {
        return goodsTypePageNo;
    }

    public void setGoodsTypePageNo(int goodsTypePageNo) {
        this.goodsTypePageNo = goodsTypePageNo;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public int getCommendCount() {
        return commendCount;
    }

    public void setCommendCount(int commendCount) {
        this.commendCount = commendCount;
    }

    public int getGoodsTypeCount() {
        return goodsTypeCount;
    }

    public void setGoodsTypeCount(int goodsTypeCount) {
        this.goodsTypeCount = goodsTypeCount;
    }

    public int getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(int typeCount) {
        this.typeCount = typeCount;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public List<GoodsTypeListBean> getGoodsTypeList() {
        return goodsTypeList;
    }

    public void setGoodsTypeList(List<GoodsTypeListBean> goodsTypeList) {
        this.goodsTypeList = goodsTypeList;
    }

    public List<CommendListBean> getCommendList() {
        return commendList;
    }

    public void setCommendList(List<CommendListBean> commendList) {
        this.commendList = commendList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

}
