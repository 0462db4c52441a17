package com.brinevik.xyb.entity;

/**
 * EventBus event.
 */
public class ShareSuccessEntity {

    private boolean shareSucess;

    public boolean isShareSucess() {
        return shareSucess;
    }
}
