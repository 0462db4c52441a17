/*
 * Groups a list of GoodsBean under a name, with a recommendId and a count that is kept as text.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 品牌 -》 商品列表
 */
public class GoodsTypeListBean {

    private String name;
    private String num;
    private String recommendId;
    private List<GoodsBean> goods;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getName() {
        return name;
    }

    /**
     * Null or empty num gives 0, otherwise it is parsed, so "8" gives 8; the count is never
     * checked against the size of goods.
     */
    public int getNum() {
        if (TextUtils.isEmpty(num)) {
            return 0;
        } else {
            return Integer.parseInt(num);
        }
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

}
