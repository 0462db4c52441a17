/*
 * Holds the figures and items for one mall order as it is being built: receiving address, coupon
 * and fare-coupon choices, bonus use, prices, goods count, item lists, and flags for VIP, invoice
 * and payment channel. Each outer field has a getter and setter that read or write it directly,
 * with no checks, conversion or derived values. Money amounts come in mixed types (most as String,
 * discount as float, useCouponPrice as double), so callers must parse or convert them before doing
 * arithmetic.
 */
package com.brinevik.xyb.ui.mall.bean;

import com.brinevik.xyb.ui.find.bean.PreferentialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单生成信息
 */

public class MallOrderDataBean {
    private AddressBean address;//收货地址信息
    /**
     * addressId is kept apart from address, and setting one does not update the other, so a caller
     * that changes the address must set both if both are read later.
     */
    private long addressId;
    private String bonus;
    private CouponData coupon;
    private float discount;
    /**
     * exsitError is an int, not a boolean, and it starts at 0; this class gives no meaning to any
     * particular value.
     */
    private int exsitError;//商品信息是否存在异常
    private long fareCouponId;
    private String farePrice;
    private int goodsNum;
    private String growth;
    private List<ShopCarBean> list;//商品列表
    /**
     * Declared as ArrayList, not List, so setOrderGoodsDtoList accepts only ArrayList instances;
     * it holds a different element type from list, and the two are not kept in step.
     */
    private ArrayList<OrderGoodsDtoList> orderGoodsDtoList;//商品列表

    /**
     * OrderGoodsDtoList is a non-static inner class, so code outside this bean must create it
     * through an existing instance, as in order.new OrderGoodsDtoList(); it only wraps one
     * GoodsList.
     */
    public class OrderGoodsDtoList {
        private GoodsList goods;

        public GoodsList getGoods() {
            return goods;
        }

        public void setGoods(GoodsList goods) {
            this.goods = goods;
        }
    }

    /**
     * GoodsList is also non-static and follows the same construction rule.
     */
    public class GoodsList {
        private String labelName;//标签

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

    }

    private String payPrice;
    private PreferentialEntity preferentialEntity;
    private String remark;
    private String totalPrice;
    private int totalScore;
    private int useBonus;
    private String useBonusPrice;
    /**
     * useCouponPrice is the one amount stored as a double, so it defaults to 0.0 while the String
     * amounts default to null.
     */
    private double useCouponPrice;
    private String useDiscountPrice;
    private String useFarePrice;
    private boolean vip;
    /**
     * Because the field keeps the is prefix, its accessors are isInvoice() and
     * setInvoice(boolean).
     */
    private boolean isInvoice;
    //	是否支付宝支付
    private boolean isAli = true;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public CouponData getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponData coupon) {
        this.coupon = coupon;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getExsitError() {
        return exsitError;
    }

    public void setExsitError(int exsitError) {
        this.exsitError = exsitError;
    }

    public long getFareCouponId() {
        return fareCouponId;
    }

    public void setFareCouponId(long fareCouponId) {
        this.fareCouponId = fareCouponId;
    }

    public String getFarePrice() {
        return farePrice;
    }

    public void setFarePrice(String farePrice) {
        this.farePrice = farePrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean; it
     * stays null until setList is called.
     */
    public List<ShopCarBean> getList() {
        return list;
    }

    public void setList(List<ShopCarBean> list) {
        this.list = list;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public PreferentialEntity getPreferentialEntity() {
        return preferentialEntity;
    }

    public void setPreferentialEntity(PreferentialEntity preferentialEntity) {
        this.preferentialEntity = preferentialEntity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getUseBonus() {
        return useBonus;
    }

    public void setUseBonus(int useBonus) {
        this.useBonus = useBonus;
    }

    public String getUseBonusPrice() {
        return useBonusPrice;
    }

    public void setUseBonusPrice(String useBonusPrice) {
        this.useBonusPrice = useBonusPrice;
    }

    public double getUseCouponPrice() {
        return useCouponPrice;
    }

    public void setUseCouponPrice(double useCouponPrice) {
        this.useCouponPrice = useCouponPrice;
    }

    public String getUseDiscountPrice() {
        return useDiscountPrice;
    }

    public void setUseDiscountPrice(String useDiscountPrice) {
        this.useDiscountPrice = useDiscountPrice;
    }

    public String getUseFarePrice() {
        return useFarePrice;
    }

    public void setUseFarePrice(String useFarePrice) {
        this.useFarePrice = useFarePrice;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean invoice) {
        isInvoice = invoice;
    }

    public ArrayList<OrderGoodsDtoList> getOrderGoodsDtoList() {
        return orderGoodsDtoList;
    }

    public void setOrderGoodsDtoList(ArrayList<OrderGoodsDtoList> orderGoodsDtoList) {
        this.orderGoodsDtoList = orderGoodsDtoList;
    }

    /**
     * isAli starts as true, so a new bean reports true here until setAli(false) is called.
     */
    public boolean isAli() {
        return isAli;
    }

    public void setAli(boolean ali) {
        isAli = ali;
    }
}
