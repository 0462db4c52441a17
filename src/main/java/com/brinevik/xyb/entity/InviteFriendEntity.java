/*
 * Holds invite figures (coins per invite, coins gained, number of people invited) and an invite
 * URL. The three ints are set separately.
 */
package com.brinevik.xyb.entity;

public class InviteFriendEntity {

    private int coinEach;
    /**
     * Stored as given rather than computed. With coinEach 5 and invitePersonNum 3, gainCoins stays
     * at whatever was set and does not become 15 here.
     */
    private int gainCoins;
    private int invitePersonNum;
    /**
     * Null until setInviteUrl is called.
     */
    private String inviteUrl;

    public int getCoinEach() {
        return coinEach;
    }

    public int getGainCoins() {
        return gainCoins;
    }

    public int getInvitePersonNum() {
        return invitePersonNum;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setCoinEach(int coinEach) {
        this.coinEach = coinEach;
    }

    public void setGainCoins(int gainCoins) {
        this.gainCoins = gainCoins;
    }

    public void setInvitePersonNum(int invitePersonNum) {
        this.invitePersonNum = invitePersonNum;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }
}
