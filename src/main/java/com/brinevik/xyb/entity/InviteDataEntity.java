/*
 * One invitation record: an inviteUserId string, a mobile number and an int state, the only field
 * with a setter.
 */
package com.brinevik.xyb.entity;

public class InviteDataEntity {

    private String inviteUserId;
    private String mobile;
    private int state;

    public String getInviteUserId() {
        return inviteUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
