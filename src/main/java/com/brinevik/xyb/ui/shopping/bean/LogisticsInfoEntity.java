/*
 * Describes one shipment: fields naming the carrier, tracking number and orders, plus a list of
 * LogisticsEntity records. Every value is stored and returned unchanged; the class neither sorts
 * the records nor checks any field. It implements Serializable, and its list is an ArrayList of
 * Serializable records, so the whole object graph can be serialized.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LogisticsInfoEntity implements Serializable{
    /**
     * expressId（物流id），expressName（物流公司），trackingNumber（物流单号），orderId（订单id），
     * orderBrandId（商户订单id），expressState（物流状态），expressCode（物流公司代码）
     */
    private String expressCode;
    /**
     * expressId is a long here, while OrderBrandList keeps its expressId as a String.
     */
    private long expressId;
    private String expressName;
    /**
     * expressState is a raw int with no constants defined in this class.
     */
    private int expressState;
    private String orderBrandId;
    private String orderId;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the getter; it is null until set, and the setter keeps the caller's list rather than a copy,
     * so later changes to that list show here.
     */
    ArrayList<LogisticsEntity> recordSet;
    private String trackingNumber;

    public String getExpressCode() {
        return expressCode;
    }

    public long getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public int getExpressState() {
        return expressState;
    }

    public String getOrderBrandId() {
        return orderBrandId;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<LogisticsEntity> getRecordSet() {
        return recordSet;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressId(long expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressState(int expressState) {
        this.expressState = expressState;
    }

    public void setOrderBrandId(String orderBrandId) {
        this.orderBrandId = orderBrandId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRecordSet(ArrayList<LogisticsEntity> recordSet) {
        this.recordSet = recordSet;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
