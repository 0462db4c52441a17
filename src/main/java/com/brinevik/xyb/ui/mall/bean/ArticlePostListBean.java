/*
 * Wraps one page of article records. count is a String stored apart from the list, and nothing
 * checks that it matches the list size.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class ArticlePostListBean {
    private String count;
    private List<ArticleListBean> list;

    public String getCount() {
        return count;
    }

    public List<ArticleListBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<ArticleListBean> list) {
        this.list = list;
    }
}
