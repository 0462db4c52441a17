/*
 * Holds one order's totals, state and payment data, plus its brand parts as a list of
 * OrderBrandList. Amounts are doubles and none is computed from another or from the brand list;
 * each getter returns what its setter stored. It implements Serializable, and the list's element
 * type is Serializable too.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderEntity implements Serializable {
    /**
     * brandNum 商户数量, canRefund 是否可以退款
     */
    private int brandNum;
    /**
     * canRefund is an int; no constants or boolean view are defined, so callers compare the raw
     * value.
     */
    private int canRefund;
    /**
     * The four amounts are doubles and so binary approximations; adding two of them, such as 0.1
     * and 0.2, gives 0.30000000000000004, so sums need rounding before display.
     */
    private double needPayPrice;
    private double payPrice;
    private double sellPrice;
    private double totalPrice;

    /**
     * Null until setOrderBrandList runs; brandNum is set separately and is not checked against the
     * size of this list.
     */
    private ArrayList<OrderBrandList> orderBrandList;

    private ArrayList<OrderGoodsList> orderGoodsList;

    private String orderId;
    private int orderState;
    private String orderStateMsg;
    private String orderTime;

    /**
     * orderTimePlus is a second String beside orderTime; nothing in this class derives it.
     */
    private String orderTimePlus;
    /**
     * payWay is a raw int with no constants defined in this class.
     */
    private int payWay;

    public int getBrandNum() {
        return brandNum;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public double getNeedPayPrice() {
        return needPayPrice;
    }

    public ArrayList<OrderBrandList> getOrderBrandList() {
        return orderBrandList;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderStateMsg() {
        return orderStateMsg;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderTimePlus() {
        return orderTimePlus;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPayWay() {
        return payWay;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setBrandNum(int brandNum) {
        this.brandNum = brandNum;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

    public void setNeedPayPrice(double needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public void setOrderBrandList(ArrayList<OrderBrandList> orderBrandList) {
        this.orderBrandList = orderBrandList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderStateMsg(String orderStateMsg) {
        this.orderStateMsg = orderStateMsg;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTimePlus(String orderTimePlus) {
        this.orderTimePlus = orderTimePlus;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
