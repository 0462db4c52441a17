package com.brinevik.xyb.Protocoldialog;

/**
 * 类型：OnUserProtocolListener<br>
 * 描述：用户协议隐私政策链接依赖<br>
 */
public interface OnUserProtocolListener {

    /**
     * 不同意按钮
     */
    void onDisagreeProtocol();

    /**
     * 同意按钮
     */
    void onAgreeProtocol();

    /**
     * 查看用户协议详情
     */
    void onLookUserProtocol();

    /**
     * 查看隐私政策详情
     */
    void onLookPrivacyPolicy();


}
