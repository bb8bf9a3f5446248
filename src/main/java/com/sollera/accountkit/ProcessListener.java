package com.sollera.accountkit;

import com.sollera.accountkit.data.PIUserInfo;

public interface ProcessListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 登录成功
     *
     * @param ssoId 用户的sso id
     */
    void onLoginSuccess(String ssoId);

    /**
     * 用户点击取消登录
     */
    void onLoginCanceled();

    /**
     * 登录失败
     */
    void onLoginFail();

    /**
     * 登出成功
     */
    void onLogoutSuccess();

    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 获取用户信息回调
     */
    void userInfoCallback(PIUserInfo info);
}
