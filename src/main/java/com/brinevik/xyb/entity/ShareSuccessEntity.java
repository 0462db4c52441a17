/*
 * Event carrying whether a share succeeded; the flag is set once in the constructor.
 */
package com.brinevik.xyb.entity;

/**
 * EventBus event.
 */
public class ShareSuccessEntity {

    private boolean shareSucess;

    public ShareSuccessEntity(boolean shareSucess) {
        this.shareSucess = shareSucess;
    }

    public boolean isShareSucess() {
        return shareSucess;
    }
}
