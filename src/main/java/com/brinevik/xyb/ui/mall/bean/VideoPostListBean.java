/*
 * Pairs a count kept as a String with a list of VideoListBean. Nothing ties count to the list's
 * size, and both read as null until set.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class VideoPostListBean {
    private String count;
    private List<VideoListBean> list;

    public String getCount() {
        return count;
    }

    public List<VideoListBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<VideoListBean> list) {
        this.list = list;
    }
}
