/*
 * Drives start-up as a small state machine: curr names the step, doStep runs it, and each step
 * moves on through goTo when its result or callback arrives. Steps can chain within one call; for
 * example, with all permissions granted, doStep at step 1 goes straight on to init.
 */
package com.raldenor.txsdk.controller;

import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.utils.MyLogger;
import com.raldenor.txsdk.utils.RaldeNorCallBackListener;
import com.raldenor.zjfm.R;

/**
 * 启动步骤：权限 -> 第三方初始化 -> SDK登录 -> 已登录
 */
public class StepController {
    public static final int STEP_PERMISSION = 1;
    public static final int STEP_THIRD_INIT = 2;
    public static final int STEP_SDK_LOGIN = 3;
    /**
     * Has no case in doStep, so doStep does nothing once logged in.
     */
    public static final int STEP_LOGGED_IN = 9;

    public int curr = STEP_PERMISSION;

    /**
     * 执行当前步骤，重复调用只是重做当前步骤
     */
    public void doStep() {
        final RaldenorSDK sdk = RaldenorSDK.ins();
        MyLogger.i("doStep " + curr);
        switch (curr) {
        case STEP_PERMISSION:
            // When a request is pending, the step waits for PermissionController's result handler
            // to call goTo.
            if (!sdk.permission.requestPermissions(sdk.getActivity())) {
                goTo(STEP_THIRD_INIT);
            }
            break;
        case STEP_THIRD_INIT:
            sdk.third.initSDK(new RaldeNorCallBackListener<Void>() {
                @Override
                public void onCallback(Void value) {
                    goTo(STEP_SDK_LOGIN);
                }
            });
            break;
        case STEP_SDK_LOGIN:
            String tips = sdk.getActivity().getString(R.string.apk_login_tips_0);
            sdk.base.setTips(tips);
            sdk.base.showWaitDialog(tips);
            sdk.third.proxy.preSDKLogin();
            break;
        default:
            break;
        }
    }

    void goTo(int step) {
        curr = step;
        doStep();
    }
}
