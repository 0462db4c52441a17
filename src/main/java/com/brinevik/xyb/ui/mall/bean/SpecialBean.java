/*
 * Holds a named block with text content, begin, end and newDate time strings, and a list of
 * GoodsBean entries. Every value is stored and returned as given, without parsing or checks.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class SpecialBean {


    private String beginTime;
    private String content;
    private String endTime;
    private String name;
    private String newDate;
    /**
     * Returned by reference from getGoods and null until setGoods is called, so callers must check
     * for null before iterating.
     */
    private List<GoodsBean> goods;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewDate() {
        return newDate;
    }

    public void setNewDate(String newDate) {
        this.newDate = newDate;
    }

}
