/*
 * Wraps a list of comments together with summary values stored beside it; no method computes any
 * of them, so each must be set by the caller. Unlike its element type it does not implement
 * Serializable, so it cannot be passed where a Serializable is required.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.util.ArrayList;

/**
 * 评论列表
 *
 */
public class CommentGoodsListEntity {

    /**
     * allCount, picsCount and videoCount are Strings while count is an int, and nothing ties any
     * of them to the size of list.
     */
    private String allCount;

    private int count;
    private ArrayList<CommentGoodsEntity> list;
    private String picsCount;
    /**
     * praise and round are plain Strings stored and returned unchanged.
     */
    private String praise;
    private String round;
    private String videoCount;

    public String getAllCount() {
        return allCount;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<CommentGoodsEntity> getList() {
        return list;
    }

    public String getPicsCount() {
        return picsCount;
    }

    public String getPraise() {
        return praise;
    }

    public String getRound() {
        return round;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<CommentGoodsEntity> list) {
        this.list = list;
    }

    public void setPicsCount(String picsCount) {
        this.picsCount = picsCount;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
