/*
 * Lists the calls a channel answers; MainController forwards each matching method here, wrapping
 * game config as ConfigParams in onCreate and dropping gameType in setGameData.
 */
package com.sp.sdk.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;

import org.json.JSONObject;

/**
 * Stand-in for the Sipu game SDK's channel interface (the real SDK is not served): the methods
 * that a channel such as com.sp.channel.SPChannelAPI implements.
 */
public interface IChannelAPI {
    void onCreate(Activity gameActivity, Bundle savedInstanceState, ConfigParams params, InitCallback initCallback);

    void login(LoginCallback loginCallback);

    void logout();

    void pay(String proName, String proId, String money, String order_id, PayCallback payCallback);

    void setLogoutListener(LogoutCallback logoutCallback);

    void setGameData(GameData gameData);

    void getRewardVideo(RewardVideoCallback rewardVideoCallback);

    void getBanner(int mode);

    void getUnifiedAD();

    void getFullScreenVideo();

    void getDrawFeed();

    void getCertificationInfo(CertificationInfoCallback certificationInfoCallback);

    void exit(ExitListener exitListener);

    void extendMethod(Activity activity, String api, JSONObject param, ExtendCallback extendCallback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onBackPressed(Activity activity);

    void onDestroy(Activity activity);
}
