/*
 * Holds one recharge option as a plain mutable bean: each field has a getter and a setter that
 * store or return it unchanged, with no checks or conversion.
 */
package com.brinevik.xyb.entity;

public class RechargeEntity {

    private long addTime;
    private int delFlag;
    private long id;
    /**
     * money and present are kept as text, so no parsing, rounding or formatting happens here;
     * string fields never set stay null and numeric fields stay 0.
     */
    private String money;
    private String present;
    private long updateTime;

    public long getAddTime() {
        return addTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getPresent() {
        return present;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
