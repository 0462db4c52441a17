/*
 * Holds a cart count, a numeric result and a share URL, each stored as given.
 */
package com.brinevik.xyb.ui.find.bean;

public class OkEntity {

    private int cartCount;
    private long result;
    private String shareUrl;

    public int getCartCount() {
        return cartCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * The accessor for result uses an is- prefix but returns the stored long, not a boolean, so
     * callers must test it numerically.
     */
    public long isResult() {
        return result;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
