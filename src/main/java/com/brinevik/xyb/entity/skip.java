/*
 * Holds an appUrl and an int control value in public fields; getAppUrl turns a null appUrl into an
 * empty string.
 */
package com.brinevik.xyb.entity;

public class skip {

    public static final String PACKAGE_NAME = "";

    /**
     * Reading this public field directly skips that fallback and can yield null.
     */
    public String appUrl;
    /**
     * control 控制方式
     */
    public int    control;

    public String getAppUrl() {
        return appUrl == null ? "" : appUrl;
    }

    public int getControl() {
        return control;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setControl(int control) {
        this.control = control;
    }
}
