/*
 * Defines what a channel SDK implements so the controllers can initialise it, log in, pay, exit
 * and pass activity events through without knowing the channel.
 */
package com.raldenor.txsdk.controller;

import android.content.Intent;

import com.raldenor.txsdk.utils.RaldeNorCallBackListener;

/**
 * 第三方SDK代理
 */
public interface IThirdProxy {
    /**
     * Must call the callback once init is done; that marks the SDK initialised and starts the
     * login step.
     */
    void initSDK(RaldeNorCallBackListener<Void> callback);

    void preSDKLogin();

    void callSDKLogin(String data);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityRestart();

    void onActivityNewIntent(Intent intent);

    void onActivityBackPress();

    void loginOut(String data);

    String getEnterLink();

    String getPayFlag();

    String getFlavorName();

    void startPay(String goodsData);

    void methodInvoke(String methodName, String data);
}
