/*
 * Holds the goods-detail data as one object: nested beans for brand, comment, info, price,
 * property and mall goods, lists of pictures, labels, intros and videos, and a map of
 * GoodsPriceBean keyed by string. Several counts and flags are kept as strings but read and
 * written as numbers: their getters return 0 (or 0.0f for pra) when the string is null or empty
 * and otherwise parse it, and their setters store String.valueOf of the number. A non-numeric
 * value, including one with spaces or, for the int fields, a decimal point, makes the getter throw
 * NumberFormatException instead of returning 0. state is the only flag stored directly as an int.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * goodsInfo   （商品信息返回对象）
 */
public class GoodsInfoBean {

    private String activeContent;
    private String activeName;
    private String activePrice;
    private String attribute;
    private String beginTime;
    private BrandBean brand;
    private String cartCount;
    private CommentBean comment;
    private String count;
    private String endSellPrice;
    private String endTime;
    /**
     * Keyed by string; get on a missing key returns null, so callers must check before using the
     * price entry.
     */
    private Map<String, GoodsPriceBean> goodsPrice;
    private String icon;
    private InfoBean info;

    private List<IntroList> introList;

    private String isTreat;
    private String isVip;
    private String labelCount;
    private String labelName;

    private String phoneOrder;
    /**
     * Picture data also arrives as this single string, kept apart from both picture lists.
     */
    private String picsStr;
    private String pra;
    private PriceBean price;
    private PropertyBean property;
    private String score;
    private int state;
    private String videoCount;

    private List<LabelListBean> labelList;
    private MallGoodsBean mallGoods;
    /**
     * picList and picslist are two separate lists of different bean types; setting one does not
     * touch the other.
     */
    private List<PicListBean> picList;
    private List<PicslistBean> picslist;
    private List<VideoBean> videoList;

    public String getActiveContent() {
        return activeContent;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActivePrice() {
        return activePrice;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public BrandBean getBrand() {
        return brand;
    }

    /**
     * Example: a stored "3" gives 3 and null or "" gives 0; setCartCount(3) stores "3", so a set
     * followed by a get round-trips.
     */
    public int getCartCount() {  // 购物车内商品数量
        if (TextUtils.isEmpty(cartCount)) {
            return 0;
        } else {
            return Integer.parseInt(cartCount);
        }
    }

    public CommentBean getComment() {  // 商品评论
        return comment;
    }


    public String getCount() {
        return count;
    }

    public String getEndSellPrice() {
        return endSellPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public Map<String, GoodsPriceBean> getGoodsPrice() {
        return goodsPrice;
    }

    public String getIcon() {
        return icon;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<IntroList> getIntroList() {
        return introList;
    }

    /**
     * Any parsed value is returned as is, so a stored "2" reads as 2 even though only 0 and 1 are
     * listed.
     */
    public int getIsTreat() {  // 是否代言商品：0否，1、是
        if (TextUtils.isEmpty(isTreat)) {
            return 0;
        } else {
            return Integer.parseInt(isTreat);
        }
    }

    public int getIsVip() { // 是否VIP商品：0否，1、是
        if (TextUtils.isEmpty(isVip)) {
            return 0;
        } else {
            return Integer.parseInt(isVip);
        }
    }

    public int getLabelCount() {
        if (TextUtils.isEmpty(labelCount)) {
            return 0;
        } else {
            return Integer.parseInt(labelCount);
        }
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public String getLabelName() {
        return labelName;
    }

    public MallGoodsBean getMallGoods() {
        return mallGoods;
    }

    public int getPhoneOrder() {
        if (TextUtils.isEmpty(phoneOrder)) {
            return 0;
        } else {
            return Integer.parseInt(phoneOrder);
        }
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public String getPicsStr() {
        return picsStr;
    }

    public List<PicslistBean> getPicslist() {
        return picslist;
    }

    /**
     * Parsed as a float, so "0.95" yields 0.95f; setPra stores String.valueOf(pra), which parses
     * back to the same float.
     */
    public float getPra() {    // 商品好评率
        if (TextUtils.isEmpty(pra)) {
            return 0.0f;
        } else {
            return Float.parseFloat(pra);
        }
    }

    public PriceBean getPrice() {
        return price;
    }

    public PropertyBean getProperty() {
        return property;
    }

    /**
     * Parsed as an int, so a fractional score such as "4.5" throws NumberFormatException instead
     * of rounding.
     */
    public int getScore() {  // 评论分数
        if (TextUtils.isEmpty(score)) {
            return 0;
        } else {
            return Integer.parseInt(score);
        }
    }

    /**
     * Unlike the string-backed flags above, state is a plain int, so an unset value reads 0 with
     * no parsing step.
     */
    public int getState() {  // 商品订单是否生效：0否，1、是
        return state;
    }

    public int getVideoCount() {
        if (TextUtils.isEmpty(videoCount)) {
            return 0;
        } else {
            return Integer.parseInt(videoCount);
        }
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setActiveContent(String activeContent) {
        this.activeContent = activeContent;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setActivePrice(String activePrice) {
        this.activePrice = activePrice;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    /**
     * Stores the int as text so the string-backed getter can read it back; a negative value is
     * kept and parses back unchanged.
     */
    public void setCartCount(int cartCount) {
        this.cartCount = String.valueOf(cartCount);
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setEndSellPrice(String endSellPrice) {
        this.endSellPrice = endSellPrice;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGoodsPrice(Map<String, GoodsPriceBean> goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setIntroList(List<IntroList> introList) {
        this.introList = introList;
    }

    public void setIsTreat(int isTreat) {
        this.isTreat = String.valueOf(isTreat);
    }

    public void setIsVip(int isVip) {
        this.isVip = String.valueOf(isVip);
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = String.valueOf(labelCount);
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setMallGoods(MallGoodsBean mallGoods) {
        this.mallGoods = mallGoods;
    }

    public void setPhoneOrder(int phoneOrder) {
        this.phoneOrder = String.valueOf(phoneOrder);
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public void setPicsStr(String picsStr) {
        this.picsStr = picsStr;
    }

    public void setPicslist(List<PicslistBean> picslist) {
        this.picslist = picslist;
    }

    public void setPra(float pra) {
        this.pra = String.valueOf(pra);
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public void setProperty(PropertyBean property) {
        this.property = property;
    }

    public void setScore(int score) {
        this.score = String.valueOf(score);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = String.valueOf(videoCount);
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }


}
