/*
 * Serves as the game's single entry point to the SDK. It exists as one lazily created instance,
 * and every method passes its arguments unchanged to MainController.getInstance(), so all
 * behaviour and call-order rules come from MainController. An extra getCertificationInfo overload
 * adapts the three-value certification callback to a two-value one for games that do not need the
 * age.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.GetCertificationInfoCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.core.callback.WorkWxCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.master.IGameController;

import org.json.JSONObject;

/**
 * 游戏调用入口，所有调用转发给 MainController
 */
public class SPGameController implements IGameController {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, with the JVM's class initialisation guarding concurrent first calls.
     */
    private static class UserGameSDKHolder {
        private static final SPGameController INSTANCE = new SPGameController();
    }

    public static SPGameController getInstance() {
        return UserGameSDKHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private SPGameController() {

    }


    @Override
    public void onCreate(Activity gameActivity, Bundle savedInstanceState, int betaVersion, InitCallback initCallback) {
        // betaVersion is passed through as given; this class does not read it.
        MainController.getInstance().onCreate(gameActivity, savedInstanceState, betaVersion, initCallback);
    }

    @Override
    public void login(LoginCallback loginCallback) {
        // The callback goes to MainController unchanged; this class keeps no reference to it.
        MainController.getInstance().login(loginCallback);
    }

    @Override
    public void logout() {
        MainController.getInstance().logout();
    }

    @Override
    public void setQuestionListener(QuestionCallback questionCallback) {
        MainController.getInstance().setQuestionListener(questionCallback);
    }

    @Override
    public void pay(String proName, String proId, String money, String order_id, PayCallback payCallback) {
        // All five order values and the callback are forwarded as they are, with no checking here.
        MainController.getInstance().pay(proName, proId, money, order_id, payCallback);
    }

    @Override
    public void setLogoutListener(LogoutCallback logoutCallback) {
        MainController.getInstance().setLogoutListener(logoutCallback);
    }

    @Override
    public void setGameData(GameData gameData, int gameType) {
        // gameType travels alongside the role data to MainController.
        MainController.getInstance().setGameData(gameData, gameType);
    }

    @Override
    public void getRewardVideo(RewardVideoCallback rewardVideoCallback) {
        MainController.getInstance().getRewardVideo(rewardVideoCallback);
    }

    @Override
    public void getBanner(int mode) {
        MainController.getInstance().getBanner(mode);
    }

    @Override
    public void getUnifiedAD() {
        MainController.getInstance().getUnifiedAD();
    }

    @Override
    public void getFullScreenVideo() {
        MainController.getInstance().getFullScreenVideo();
    }

    @Override
    public void getDrawFeed() {
        MainController.getInstance().getDrawFeed();
    }

    @Override
    public void getPersonalCenter() {
        MainController.getInstance().getPersonalCenter();
    }

    @Override
    public void getPackageCenter() {
        MainController.getInstance().getPackageCenter();
    }

    @Override
    public void getServiceCenter() {
        MainController.getInstance().getServiceCenter();
    }

    @Override
    public void validUser(String uid, int type) {
        MainController.getInstance().validUser(uid, type);
    }


    /**
     * 实名认证
     *
     * @param certificationCallback
     */
    @Override
    public void showCertification(CertificationCallback certificationCallback) {
        MainController.getInstance().showCertification(certificationCallback);
    }

    /**
     * 获取实名信息
     *
     * @param certificationInfoCallback
     */
    @Override
    public void getCertificationInfo(CertificationInfoCallback certificationInfoCallback) {
        // This overload keeps the age that MainController reports; the overload below drops it.
        MainController.getInstance().getCertificationInfo(certificationInfoCallback);
    }

    /**
     * 打开周边商城
     *
     * @param activity
     * @param spCommonCallback
     */
    @Override
    public void startSurroundingMalls(Activity activity, SPCommonCallback spCommonCallback) {
        MainController.getInstance().startSurroundingMalls(activity, spCommonCallback);
    }

    /**
     * 打开企业微信
     *
     * @param activity
     * @param corpId
     * @param agentId
     * @param userId
     * @param callback
     */
    @Override
    public void startWorkWechat(Activity activity, String corpId, String agentId, String userId, WorkWxCallback callback) {
        MainController.getInstance().startWorkWechat(activity, corpId, agentId, userId, callback);
    }

    /**
     * Wraps the caller's callback in a CertificationInfoCallback that forwards status and msg and
     * discards age; a null callback means the result is dropped silently.
     */
    public void getCertificationInfo(GetCertificationInfoCallback getCertificationInfoCallback) {
        MainController.getInstance().getCertificationInfo(new CertificationInfoCallback() {
            @Override
            public void onResult(int status, int age, String msg) {
                if (getCertificationInfoCallback != null) {
                    getCertificationInfoCallback.onResult(status, msg);
                }
            }
        });

    }

    @Override
    public void exit(ExitListener exitListener) {
        // The listener is passed on unchanged; what happens on exit is decided beyond this class.
        MainController.getInstance().exit(exitListener);
    }

    @Override
    public void extendMethod(Activity activity, String tag, JSONObject data, ExtendCallback extendCallback) {
        // The tag and JSON data are forwarded unchanged.
        MainController.getInstance().extendMethod(activity,tag,data,extendCallback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Lifecycle and result methods from here on forward the activity and their arguments, so
        // the game should call each one from the matching callback of its activity.
        MainController.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MainController.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart(Activity activity) {
        MainController.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MainController.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MainController.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MainController.getInstance().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        MainController.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MainController.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        MainController.getInstance().onBackPressed(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        MainController.getInstance().onDestroy(activity);
    }
}
