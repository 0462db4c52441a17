/*
 * Carries one receipt order: customer details, clothing count, a payment code, amounts, times and
 * two state flags. Each field is a String or int with a getter and setter that store and return it
 * unchanged; nothing is validated or derived. It is the element type of ElectronicBillListBean,
 * which the list request in ElectronicBillPresenter parses, and the presenters send several of the
 * same field names back when creating or editing an order.
 */
package com.brinevik.xyb.ui.find.electronicbill.bean;

import java.io.Serializable;

/**
 * All fields are String or int, so Java serialization can write the whole record with no custom
 * handling.
 */
public class ElectronicBillBean implements Serializable {

    private String userId;
    private String shopId;
    private String cardNo;//会员卡卡号
    private String customerName;//顾客姓名
    private String customerMobile;//顾客电话
    private String customerAddress;//顾客地址
    private String clothesNum;//衣物件数
    /**
     * WebDetailElePresenter.upDataPayWay produces these same codes 0 to 5 from the display names.
     * An instance whose payWay was never set reads 0, which here means no payment yet.
     */
    private int payWay;//0暂不付款 1 微信支付 2 支付宝支付 3 现金支付 4 POS机支付 5 会员卡支付
    /**
     * The discount and both amounts stay as strings exactly as received or set, and nothing in
     * this class parses, rounds or compares them.
     */
    private String discount;//折扣
    private String price;//实收金额
    private String totalPrice;//合计金额
    /**
     * Both times are free-form strings; no date format is enforced here.
     */
    private String receiptTime; //接收时间
    private String takeTime;//	取回时间
    /**
     * An unset value reads 0, meaning not entered. The upData methods in the presenters only ever
     * send 1 for this state.
     */
    private int entryState;//		入账状态 0未入账 1入账
    /**
     * An unset value reads 0, meaning the clothes have not been taken back.
     */
    private int clothesState;//	衣物状态 0未取回 1已取回
    private String orderId;//	订单ID
    private String userName;//	订单创建者
    /**
     * WebDetailElePresenter.updateIsShare sends this flag as a string under the key is_share, not
     * isShare.
     */
    private int isShare;//	是否短信分享 0不分享 1短信分享


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getClothesNum() {
        return clothesNum;
    }

    public void setClothesNum(String clothesNum) {
        this.clothesNum = clothesNum;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public int getEntryState() {
        return entryState;
    }

    public void setEntryState(int entryState) {
        this.entryState = entryState;
    }

    public int getClothesState() {
        return clothesState;
    }

    public void setClothesState(int clothesState) {
        this.clothesState = clothesState;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }
}
