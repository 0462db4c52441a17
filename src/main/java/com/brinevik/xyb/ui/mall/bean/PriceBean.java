/*
 * Holds the price record of one goods item as text. For common, cost, guide, member and super
 * prices it keeps a before value, an after value, the current price and a time, while group and
 * promote prices have before and after values plus From and To bounds. Most accessors pass the
 * stored String through unchanged. Two differ: getGuidePrice turns an empty, null or zero guide
 * price into an empty string, and priceId is stored as text but read and written as an int. Every
 * field starts as null, since none has an initializer.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

/**
 * Describe:商品的价格
 */

public class PriceBean {
    /**
     * The adding user and time, the change type and the delete flag are all text, and this class
     * does no parsing on them.
     */
    private String addSysuserId;
    private String addTime;

    private String addUserId;
    private String changeType;

    private String commonAfter;
    private String commonBefore;

    private String commonPrice;
    private String commonTime;

    private String costAfter;
    private String costBefore;

    private String costPrice;
    private String costTime;

    private String delFlag;
    private String goodsId;

    /**
     * Group prices have no single price or time field, only before and after values, each with
     * From and To bounds, and the getters return them as stored.
     */
    private String groupAfter;
    private String groupAfterFrom;

    private String groupAfterTo;
    private String groupBefore;

    private String groupBeforeFrom;
    private String groupBeforeTo;

    private String guideAfter;
    private String guideBefore;

    /**
     * guidePrice is the only price field whose getter rewrites the stored value, while
     * setGuidePrice still stores whatever text it is given.
     */
    private String guidePrice;
    private String guideTime;


    private String memberAfter;
    private String memberBefore;

    private String memberPrice;
    private String memberTime;

    /**
     * priceId is held as a String even though its accessors use int, so the getter converts it on
     * every read.
     */
    private String priceId;

    /**
     * Promote values follow the same before/after layout with From and To bounds; the after-side
     * upper bound is named promoterAfterTo, and its accessors keep that name, so code reading it
     * must call getPromoterAfterTo.
     */
    private String promoteAfter;
    private String promoteAfterFrom;

    private String promoteBefore;
    private String promoteBeforeFrom;

    private String promoteBeforeTo;
    private String promoterAfterTo;


    private String superAfter;
    private String superBefore;

    private String superPrice;
    private String superTime;

    public String getAddSysuserId() {
        return addSysuserId;
    }

    public void setAddSysuserId(String addSysuserId) {
        this.addSysuserId = addSysuserId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getCommonAfter() {
        return commonAfter;
    }

    public void setCommonAfter(String commonAfter) {
        this.commonAfter = commonAfter;
    }

    public String getCommonBefore() {
        return commonBefore;
    }

    public void setCommonBefore(String commonBefore) {
        this.commonBefore = commonBefore;
    }

    public String getCommonTime() {
        return commonTime;
    }

    public void setCommonTime(String commonTime) {
        this.commonTime = commonTime;
    }

    public String getCommonPrice() {
        return commonPrice;
    }

    public void setCommonPrice(String commonPrice) {
        this.commonPrice = commonPrice;
    }

    public String getCostAfter() {
        return costAfter;
    }

    public void setCostAfter(String costAfter) {
        this.costAfter = costAfter;
    }

    public String getCostBefore() {
        return costBefore;
    }

    public void setCostBefore(String costBefore) {
        this.costBefore = costBefore;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGroupAfter() {
        return groupAfter;
    }

    public void setGroupAfter(String groupAfter) {
        this.groupAfter = groupAfter;
    }

    public String getGroupAfterFrom() {
        return groupAfterFrom;
    }

    public void setGroupAfterFrom(String groupAfterFrom) {
        this.groupAfterFrom = groupAfterFrom;
    }

    public String getGroupAfterTo() {
        return groupAfterTo;
    }

    public void setGroupAfterTo(String groupAfterTo) {
        this.groupAfterTo = groupAfterTo;
    }

    public String getGroupBefore() {
        return groupBefore;
    }

    public void setGroupBefore(String groupBefore) {
        this.groupBefore = groupBefore;
    }

    public String getGroupBeforeFrom() {
        return groupBeforeFrom;
    }

    public void setGroupBeforeFrom(String groupBeforeFrom) {
        this.groupBeforeFrom = groupBeforeFrom;
    }

    public String getGroupBeforeTo() {
        return groupBeforeTo;
    }

    public void setGroupBeforeTo(String groupBeforeTo) {
        this.groupBeforeTo = groupBeforeTo;
    }

    public String getGuideAfter() {
        return guideAfter;
    }

    public void setGuideAfter(String guideAfter) {
        this.guideAfter = guideAfter;
    }

    public String getGuideBefore() {
        return guideBefore;
    }

    public void setGuideBefore(String guideBefore) {
        this.guideBefore = guideBefore;
    }

    /**
     * Returns "" when the stored text is null or empty, and also when it parses to zero, so "0",
     * "0.00" and "-0" all come back as "". Any other numeric text is returned exactly as stored,
     * so "12.50" stays "12.50" rather than becoming "12.5". Text that is not a number, such as
     * "abc", makes Double.parseDouble throw NumberFormatException out of this getter. The
     * TextUtils.isEmpty check comes first because parseDouble throws on both null and empty text.
     */
    public String getGuidePrice() {
        if (!TextUtils.isEmpty(guidePrice)) {
            if (Double.parseDouble(guidePrice) == 0) {
                return "";
            }
            return guidePrice;
        } else {
            return "";
        }
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getGuideTime() {
        return guideTime;
    }

    public void setGuideTime(String guideTime) {
        this.guideTime = guideTime;
    }

    public String getMemberAfter() {
        return memberAfter;
    }

    public void setMemberAfter(String memberAfter) {
        this.memberAfter = memberAfter;
    }

    public String getMemberBefore() {
        return memberBefore;
    }

    public void setMemberBefore(String memberBefore) {
        this.memberBefore = memberBefore;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMemberTime() {
        return memberTime;
    }

    public void setMemberTime(String memberTime) {
        this.memberTime = memberTime;
    }

    /**
     * Null or empty text reads as 0. Otherwise Integer.parseInt converts it, so "42" gives 42,
     * while "4.2", "abc" or a value beyond int range throws NumberFormatException; " 42" also
     * throws, since parseInt does not trim.
     */
    public int getPriceId() {
        return TextUtils.isEmpty(priceId) ? 0 : Integer.parseInt(priceId);
    }

    /**
     * Stores the int as decimal text, so setPriceId(42) followed by getPriceId() returns 42.
     * setPriceId(0) stores "0", which reads back as 0, the same as an unset id.
     */
    public void setPriceId(int priceId) {
        this.priceId = String.valueOf(priceId);
    }

    public String getPromoteAfter() {
        return promoteAfter;
    }

    public void setPromoteAfter(String promoteAfter) {
        this.promoteAfter = promoteAfter;
    }

    public String getPromoteAfterFrom() {
        return promoteAfterFrom;
    }

    public void setPromoteAfterFrom(String promoteAfterFrom) {
        this.promoteAfterFrom = promoteAfterFrom;
    }

    public String getPromoteBefore() {
        return promoteBefore;
    }

    public void setPromoteBefore(String promoteBefore) {
        this.promoteBefore = promoteBefore;
    }

    public String getPromoteBeforeFrom() {
        return promoteBeforeFrom;
    }

    public void setPromoteBeforeFrom(String promoteBeforeFrom) {
        this.promoteBeforeFrom = promoteBeforeFrom;
    }

    public String getPromoteBeforeTo() {
        return promoteBeforeTo;
    }

    public void setPromoteBeforeTo(String promoteBeforeTo) {
        this.promoteBeforeTo = promoteBeforeTo;
    }

    public String getPromoterAfterTo() {
        return promoterAfterTo;
    }

    public void setPromoterAfterTo(String promoterAfterTo) {
        this.promoterAfterTo = promoterAfterTo;
    }

    public String getSuperAfter() {
        return superAfter;
    }

    public void setSuperAfter(String superAfter) {
        this.superAfter = superAfter;
    }

    public String getSuperBefore() {
        return superBefore;
    }

    public void setSuperBefore(String superBefore) {
        this.superBefore = superBefore;
    }

    /**
     * Unlike getGuidePrice, this returns the stored text as it is, including null or "0".
     */
    public String getSuperPrice() {
        return superPrice;
    }

    public void setSuperPrice(String superPrice) {
        this.superPrice = superPrice;
    }

    public String getSuperTime() {
        return superTime;
    }

    public void setSuperTime(String superTime) {
        this.superTime = superTime;
    }
}
