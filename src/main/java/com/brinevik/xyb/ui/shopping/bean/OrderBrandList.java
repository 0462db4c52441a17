/*
 * Holds one brand's part of an order: brand identity and state, order identity and state, shipping
 * times and tracking data, and the goods bought from that brand as OrderGoodsList items.
 * OrderEntity keeps a list of these, so an order nests as order, then brand part, then goods
 * lines. Every field is stored and returned unchanged with no checks; states are raw ints beside
 * their message Strings, and times are raw Strings. It and its item type both implement
 * Serializable.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBrandList implements Serializable{
    /**
     * Null until setOrderGoodsList runs; the setter keeps the given list itself, not a copy.
     */
    private ArrayList<OrderGoodsList> orderGoodsList;
    private long brandId;
    private String brandName;

    /**
     * brandState and brandStateMsg are set separately, so nothing keeps the message in line with
     * the number; the same holds for orderState and orderStateMsg.
     */
    private int brandState;

    private String brandStateMsg;

    /**
     * 物流单的id
     */
    private String expressId;

    /**
     * orderBrandId and orderId are Strings, while brandId is a long.
     */
    private String orderBrandId;
    private String orderId;
    private int orderState;
    private String orderStateMsg;
    /**
     * orderTime, like the time fields below it, is a raw String with no parsing, and each stays
     * null until its setter runs.
     */
    private String orderTime;
    /**
     * 签收时间
     */
    private String receiveTime;
    /**
     * 发货时间
     */
    private String sendTime;
    /**
     * 取货时间
     */
    private String takeTime;

    /**
     * 快递单号
     */
    private String trackingNumber;

    public long getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getBrandState() {
        return brandState;
    }

    public String getBrandStateMsg() {
        return brandStateMsg;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getOrderBrandId() {
        return orderBrandId;
    }

    public ArrayList<OrderGoodsList> getOrderGoodsList() {
        return orderGoodsList;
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

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandState(int brandState) {
        this.brandState = brandState;
    }

    public void setBrandStateMsg(String brandStateMsg) {
        this.brandStateMsg = brandStateMsg;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setOrderBrandId(String orderBrandId) {
        this.orderBrandId = orderBrandId;
    }

    public void setOrderGoodsList(ArrayList<OrderGoodsList> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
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

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
