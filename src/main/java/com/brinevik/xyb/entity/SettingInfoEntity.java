/*
 * Bundles three URL strings and a message push flag, each stored and returned as given.
 */
package com.brinevik.xyb.entity;

public class SettingInfoEntity {

    private String aboutUsUrl;
    private String userAgreementUrl;
    private String url;
    /**
     * msgPushFlag defaults to false when never set, so an unfilled instance reads false; its
     * getter isMsgPushFlag follows the boolean accessor form.
     */
    private boolean msgPushFlag;

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public boolean isMsgPushFlag() {
        return msgPushFlag;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public void setMsgPushFlag(boolean msgPushFlag) {
        this.msgPushFlag = msgPushFlag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }
}
