/*
 * Event carrying whether login succeeded; the flag is fixed at construction.
 */
package com.brinevik.xyb.entity;

/**
 * EventBus event.
 */
public class LoginSuccessEntity {

    private boolean login;

    public LoginSuccessEntity(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
