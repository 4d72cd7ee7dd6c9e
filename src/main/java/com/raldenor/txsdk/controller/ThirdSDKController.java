/*
 * Wraps the channel proxy: it forwards init and records that init finished, and it takes the login
 * result to move the steps to logged in and show the login button.
 */
package com.raldenor.txsdk.controller;

import android.os.Bundle;

import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.utils.MyLogger;
import com.raldenor.txsdk.utils.RaldeNorCallBackListener;

/**
 * 第三方SDK控制
 */
public class ThirdSDKController {
    public IThirdProxy proxy;
    /**
     * 0 未初始化，1 已初始化
     */
    private int state = 0;

    public void setProxy(IThirdProxy proxy) {
        this.proxy = proxy;
    }

    public int getState() {
        return state;
    }

    void initSDK(final RaldeNorCallBackListener<Void> next) {
        proxy.initSDK(new RaldeNorCallBackListener<Void>() {
            @Override
            public void onCallback(Void value) {
                // Set before next runs, so the login step already sees getState() return 1.
                state = 1;
                next.onCallback(null);
            }
        });
    }

    /**
     * 第三方登录结果，null 为登录失败
     */
    public void thirdSDKLoginResult(Bundle user) {
        RaldenorSDK sdk = RaldenorSDK.ins();
        // A null user leaves curr at SDK login, so the next login attempt starts from there.
        if (user != null) {
            MyLogger.i("第三方登录成功:" + user.getString("username"));
            sdk.step.curr = StepController.STEP_LOGGED_IN;
        }
        sdk.base.showLoginBtn();
    }
}
