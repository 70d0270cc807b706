/*
 * Wraps a PhoneNumberAuthHelper and gives it one AuthUIConfig holding the navigation title, the
 * login button text and the switch-account text.
 */
package com.garvotia.user.activity.denglu.myter.config;

import android.app.Activity;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 一键登录授权页的样式配置。所有 uiType 用同一套样式。
 */
public class BaseUIConfig {

    private PhoneNumberAuthHelper mAuthHelper;

    private BaseUIConfig(PhoneNumberAuthHelper authHelper) {
        mAuthHelper = authHelper;
    }

    public static BaseUIConfig init(int uiType, Activity activity, PhoneNumberAuthHelper authHelper) {
        return new BaseUIConfig(authHelper);
    }

    /**
     * 配置授权页：标题、一键登录按钮，以及切换到其他登录方式（SDK 回调 600002）
     */
    public void configAuthPage() {
        // Each call replaces the helper's whole UI config; options not set on the builder keep the
        // builder's defaults.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavText("一键登录")
                .setLogBtnText("本机号码一键登录")
                .setSwitchAccText("其他手机号登录")
                .create());
    }
}
