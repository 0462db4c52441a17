/*
 * Holds one page of the order list: a count, the orders, an optional reminder block and an
 * advertisement dialog payload. It is a plain holder with getters and setters and no logic, so
 * list, remind and adv stay null and count stays zero until a setter or a deserializer fills them;
 * callers must null-check the three object fields before use.
 */
package com.brinevik.xyb.ui.shopping.bean;

import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

import java.util.ArrayList;

/**
 * 订单列表
 * ui.shopping.bean
 */
public class OrderListEntity {
    private int count;
    private ArrayList<OrderEntity> list;
    private RemindData remind;
    private HttpDialogBean adv;



    /**
     * Reminder block with three text fields; as a non-static inner class, each instance belongs to
     * an enclosing OrderListEntity.
     */
    public class RemindData{
        private String content;
        private String url;
        private String word;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getWord() {
            return word;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    public HttpDialogBean getAdv() {
        return adv;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<OrderEntity> getList() {
        return list;
    }

    public RemindData getRemind() {
        return remind;
    }

    public void setAdv(HttpDialogBean adv) {
        this.adv = adv;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<OrderEntity> list) {
        this.list = list;
    }

    public void setRemind(RemindData remind) {
        this.remind = remind;
    }
}
