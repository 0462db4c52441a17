/*
 * Reply type of vip/campaign/subscribe, sent by MarketingPresenter.postRemind and handed whole to
 * the view's onRemindSuccess; its three int fields each read 0 until set.
 */
package com.brinevik.xyb.ui.svip.bean;

public class RemindBean {

    private int result;
    private int isVip;
    private int delFlag;

    public int getDelFlag() {
        return delFlag;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getResult() {
        return result;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
