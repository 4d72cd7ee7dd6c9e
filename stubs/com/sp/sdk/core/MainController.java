/*
 * Forwards each game call that has a channel counterpart, lifecycle callbacks included, to the
 * channel held by MainSDK through the shared singleton. MainSDK.init must run first, since
 * channel() returns null until then and every forwarded call would throw NullPointerException.
 * onCreate wraps MainSDK's loaded game config in a ConfigParams, and setGameData drops gameType.
 * The screens with no channel method only log. showCertification also answers status 404 at once.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.core.callback.WorkWxCallback;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.master.IChannelAPI;
import com.sp.sdk.master.IGameController;

import org.json.JSONObject;

/**
 * Stand-in for the Sipu game SDK's controller (the real SDK is not served). Every call that the
 * channel interface has goes to the channel registered with MainSDK.init; the SDK's own screens
 * and services (user centre, certification, malls, ...) are not rebuilt and only log, or answer a
 * failure to their callback.
 */
public class MainController implements IGameController {
    private static final String TAG = "MainController";
    private static final MainController INSTANCE = new MainController();

    public static MainController getInstance() {
        return INSTANCE;
    }

    private IChannelAPI channel() {
        return MainSDK.getChannel();
    }

    private void notRebuilt(String name) {
        Log.i(TAG, name + ": SDK screen not available in this stand-in");
    }

    @Override
    public void onCreate(Activity gameActivity, Bundle savedInstanceState, int betaVersion, InitCallback initCallback) {
        channel().onCreate(gameActivity, savedInstanceState, new ConfigParams(MainSDK.getGameConfig()), initCallback);
    }

    @Override
    public void login(LoginCallback loginCallback) {
        channel().login(loginCallback);
    }

    @Override
    public void logout() {
        channel().logout();
    }

    @Override
    public void setQuestionListener(QuestionCallback questionCallback) {
        notRebuilt("setQuestionListener");
    }

    @Override
    public void pay(String proName, String proId, String money, String order_id, PayCallback payCallback) {
        channel().pay(proName, proId, money, order_id, payCallback);
    }

    @Override
    public void setLogoutListener(LogoutCallback logoutCallback) {
        channel().setLogoutListener(logoutCallback);
    }

    @Override
    public void setGameData(GameData gameData, int gameType) {
        channel().setGameData(gameData);
    }

    @Override
    public void getRewardVideo(RewardVideoCallback rewardVideoCallback) {
        channel().getRewardVideo(rewardVideoCallback);
    }

    @Override
    public void getBanner(int mode) {
        channel().getBanner(mode);
    }

    @Override
    public void getUnifiedAD() {
        channel().getUnifiedAD();
    }

    @Override
    public void getFullScreenVideo() {
        channel().getFullScreenVideo();
    }

    @Override
    public void getDrawFeed() {
        channel().getDrawFeed();
    }

    @Override
    public void getPersonalCenter() {
        notRebuilt("getPersonalCenter");
    }

    @Override
    public void getPackageCenter() {
        notRebuilt("getPackageCenter");
    }

    @Override
    public void getServiceCenter() {
        notRebuilt("getServiceCenter");
    }

    @Override
    public void validUser(String uid, int type) {
        Log.i(TAG, "validUser " + uid + " type " + type);
    }

    @Override
    public void showCertification(CertificationCallback certificationCallback) {
        notRebuilt("showCertification");
        certificationCallback.onResult(404, "实名认证不可用");
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback certificationInfoCallback) {
        channel().getCertificationInfo(certificationInfoCallback);
    }

    @Override
    public void startSurroundingMalls(Activity activity, SPCommonCallback spCommonCallback) {
        notRebuilt("startSurroundingMalls");
    }

    @Override
    public void startWorkWechat(Activity activity, String corpId, String agentId, String userId, WorkWxCallback callback) {
        notRebuilt("startWorkWechat");
    }

    @Override
    public void exit(ExitListener exitListener) {
        channel().exit(exitListener);
    }

    @Override
    public void extendMethod(Activity activity, String tag, JSONObject data, ExtendCallback extendCallback) {
        channel().extendMethod(activity, tag, data, extendCallback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        channel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart(Activity activity) {
        channel().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        channel().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        channel().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        channel().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        channel().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        channel().onNewIntent(activity, intent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        channel().onBackPressed(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        channel().onDestroy(activity);
    }
}
