/*
 * Holds the daily special list together with its advert picture, count and the begin and end
 * strings of the sale window. Plain accessors only; nothing ties count to the list.
 */
package com.brinevik.xyb.entity;

import java.util.ArrayList;

/**
 * 每日一淘列表
 */
public class DaySpecialListEntity {
    /**
     * advPic : api/adv/20161017/0/XaCNeyqefvkrUxdAQFLUdRmlmcZj.png -1
     * beginDateTime : 2016-10-17 14:00:00
     * count : 4
     * dateTime : 2016-10-18
     * endDateTime : 2016-10-18 13:59:59
     * list : []
     */

    private String advPic;
    /**
     * beginDateTime and endDateTime are kept as text and never parsed here.
     */
    private String beginDateTime;
    /**
     * The sample shows count 4 with an empty list, so count must not be used as the list size.
     */
    private int count;
    private String dateTime;
    private String endDateTime;
    /**
     * May be null when unset; callers should check before iterating.
     */
    private ArrayList<DaySpecialEntity> list;

    public String getAdvPic() {
        return advPic;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public int getCount() {
        return count;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public ArrayList<DaySpecialEntity> getList() {
        return list;
    }

    public void setAdvPic(String advPic) {
        this.advPic = advPic;
    }

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setList(ArrayList<DaySpecialEntity> list) {
        this.list = list;
    }
}
