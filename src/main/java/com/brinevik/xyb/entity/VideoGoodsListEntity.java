/*
 * Wraps a count and an ArrayList of VideoGoodsEntity; the list is null until setList is called and
 * count is not derived from its size.
 */
package com.brinevik.xyb.entity;

import java.util.ArrayList;

/**
 * 视频商品列表实体类
 */

public class VideoGoodsListEntity {

    private int                 count;
    private ArrayList<VideoGoodsEntity> list;

    public int getCount() {
        return count;
    }

    public ArrayList<VideoGoodsEntity> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<VideoGoodsEntity> list) {
        this.list = list;
    }
}
