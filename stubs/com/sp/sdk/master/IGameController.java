/*
 * Lists the calls the game makes; MainController forwards most to IChannelAPI.
 * setQuestionListener, the three centre screens, validUser, showCertification and the two start
 * methods have no channel counterpart.
 */
package com.sp.sdk.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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
import com.sp.sdk.entity.GameData;

import org.json.JSONObject;

/**
 * Stand-in for the Sipu game SDK's game-side interface (the real SDK is not served): the methods
 * that com.sp.sdk.core.SPGameController implements.
 */
public interface IGameController {
    void onCreate(Activity gameActivity, Bundle savedInstanceState, int betaVersion, InitCallback initCallback);

    void login(LoginCallback loginCallback);

    void logout();

    void setQuestionListener(QuestionCallback questionCallback);

    void pay(String proName, String proId, String money, String order_id, PayCallback payCallback);

    void setLogoutListener(LogoutCallback logoutCallback);

    void setGameData(GameData gameData, int gameType);

    void getRewardVideo(RewardVideoCallback rewardVideoCallback);

    void getBanner(int mode);

    void getUnifiedAD();

    void getFullScreenVideo();

    void getDrawFeed();

    void getPersonalCenter();

    void getPackageCenter();

    void getServiceCenter();

    void validUser(String uid, int type);

    void showCertification(CertificationCallback certificationCallback);

    void getCertificationInfo(CertificationInfoCallback certificationInfoCallback);

    void startSurroundingMalls(Activity activity, SPCommonCallback spCommonCallback);

    void startWorkWechat(Activity activity, String corpId, String agentId, String userId, WorkWxCallback callback);

    void exit(ExitListener exitListener);

    void extendMethod(Activity activity, String tag, JSONObject data, ExtendCallback extendCallback);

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
