/*
 * Wraps one page of posts: a count kept as a string and the list of HelpListBean entries. Both are
 * null until set.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class HelpPostListBean {
    private String count;
    private List<HelpListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<HelpListBean> getList() {
        return list;
    }

    public void setList(List<HelpListBean> list) {
        this.list = list;
    }
}
