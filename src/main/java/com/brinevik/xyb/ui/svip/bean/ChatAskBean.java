/*
 * Holds the reply that OneToOnePresenter gets from both vip/seek/ask and vip/seek/check, the type
 * it passes to sendRequest_new; each field is only stored and returned through its plain getter
 * and setter.
 */
package com.brinevik.xyb.ui.svip.bean;

public class ChatAskBean {
    /**
     * The only int field, so it reads as 0 until set, while each String field reads as null.
     */
    private int canAsk;

    private String exsitNoEnd;

    private String isVip;
    private String meetCount;
    private String teacherMeetId;

    public int getCanAsk() {
        return canAsk;
    }

    public String getExsitNoEnd() {
        return exsitNoEnd;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getMeetCount() {
        return meetCount;
    }

    public String getTeacherMeetId() {
        return teacherMeetId;
    }

    public void setCanAsk(int canAsk) {
        this.canAsk = canAsk;
    }

    public void setExsitNoEnd(String exsitNoEnd) {
        this.exsitNoEnd = exsitNoEnd;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setMeetCount(String meetCount) {
        this.meetCount = meetCount;
    }

    public void setTeacherMeetId(String teacherMeetId) {
        this.teacherMeetId = teacherMeetId;
    }
}
