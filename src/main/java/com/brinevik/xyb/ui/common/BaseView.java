package com.brinevik.xyb.ui.common;

/**
 * What the request managers need from a screen: a loading dialog shown while a request runs.
 */
public interface BaseView {
    void showLoadingDialog();

    void dismissLoadingDialog();
}
