/*
 * Pairs a boolean result, false until set, with a share URL string that is null until setShareUrl
 * is called.
 */
package com.brinevik.xyb.ui.find.bean;

public class AddOkEntity {

    private String shareUrl;
    private boolean result;

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
