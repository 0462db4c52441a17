/*
 * Carries one picture record for a goods item: the goods and picture ids, the picture value in
 * pic, an order value in seq, a type, a delete flag, and who added and last updated it and when.
 * It is a plain holder with one getter and setter per field and no logic, and PicslistBean has the
 * same ten fields.
 */
package com.brinevik.xyb.ui.mall.bean;

public class PicListBean {
    private String addTime;
    private String addUserId;
    private String delFlag;
    private String goodsId;
    private String goodsPicId;
    private String pic;
    /**
     * seq is kept as text, like delFlag and the ids, so sorting or comparing it as a number
     * requires the caller to parse it.
     */
    private String seq;
    private String type;
    private String updateTime;
    private String updateUserId;

    public String getAddTime() {
        return addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsPicId() {
        return goodsPicId;
    }

    public String getPic() {
        return pic;
    }

    public String getSeq() {
        return seq;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPicId(String goodsPicId) {
        this.goodsPicId = goodsPicId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }
}
