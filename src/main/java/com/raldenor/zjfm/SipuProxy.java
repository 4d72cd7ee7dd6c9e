/*
 * Connects the host SDK's third-party proxy interface to the SPGameController SDK. It covers
 * initialization, login with real-name certification, payment, game-data reporting, exit, and
 * passing activity events on to the SDK. initSDK must run first: it starts the SDK, installs a
 * logout listener and adds lifecycle hooks for the main activity. Login is asynchronous: SDK
 * callbacks write loginUser, loginState and fcmAge, while checkLoginState polls loginState through
 * delayCall and hands the result to the ThirdSDKController. getEnterLink later builds the game
 * entry URL from the stored login Bundle and fcmAge, and reportData routes game JSON to
 * setGameData or validUser, holding exit data until the user confirms exit.
 */
package com.raldenor.zjfm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.utils.ToastUtils;
import com.raldenor.txsdk.InitConfig;
import com.raldenor.txsdk.RaldenorConfig;
import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.controller.IThirdProxy;
import com.raldenor.txsdk.controller.ThirdSDKController;
import com.raldenor.txsdk.frags.FragmentManager;
import com.raldenor.txsdk.utils.MyLogger;
import com.raldenor.txsdk.utils.RaldeNorCallBackListener;
import com.raldenor.txsdk.utils.UniqueIdUtil;

import org.json.JSONObject;

/**
 * sipu SDK 第三方代理处理
 */
public class SipuProxy implements IThirdProxy {
    /**
     * Becomes true only when the SDK init callback reports status 1; while it is false, each
     * initSDK call repeats the full setup below.
     */
    private boolean isInit = false;
    /**
     * Age from getCertificationInfo, or -1 when none has arrived yet or the status was 9; it is
     * sent as the age parameter of the entry link and is not reset on logout.
     */
    private int   fcmAge = -1;
    /**
     * Login fields copied from the SDK LoginResult on status 1. Non-null means an account is
     * logged in, so callSDKLogin and getEnterLink reuse it; the logout listener sets it back to
     * null.
     */
    private Bundle loginUser;
    /**
     * Polled by checkLoginState: 1 hands loginUser to the controller, -1 reports failure, 0 keeps
     * waiting. It reaches 1 only once real-name status is known or the certification dialog
     * returns.
     */
    private int loginState = 0; // 1 成功 -1 失败

    private final ThirdSDKController controller;
    /**
     * Holds only reports with dataType 4; confirmExitReport sends it after the user confirms exit.
     */
    private GameData lastGameData; //最后一次游戏数据
    /**
     * 等待登录结果超时限制
     */
    private int loginTimeout = 1200;
    /**
     * True while a login poll is running, so overlapping callSDKLogin calls return without
     * starting a second SDK login.
     */
    private boolean isNowLogin = false;

    public SipuProxy() {
        // The controller is read once here, so RaldenorSDK third must already be set when this proxy
        // is built.
        controller = RaldenorSDK.ins().third;
    }

    @Override
    public void initSDK(final RaldeNorCallBackListener<Void> callback) {

        // Until init succeeds, a repeated call registers another set of lifecycle callbacks on the
        // application and issues another SDK onCreate.
        if (!isInit) {
            MyLogger.i("初始化第三方SDK...");
            // The cast requires the host activity to be MainActivity, whose savedState is handed
            // to the SDK onCreate.
            final MainActivity activity = (MainActivity) RaldenorSDK.ins().getActivity();

            RaldenorSDK.ins().postStepAPK("c-sdk-init", "start");
            // Only status 1 marks init done and invokes callback; status 404 posts an error, and
            // any other code is ignored, so callback is not invoked in those cases.
            SPGameController.getInstance().onCreate(activity, activity.savedState, 1, new InitCallback() {
                @Override
                public void onResult(int i, String s) {
                    switch (i) {
                    case 1:
                        MyLogger.i("SDK初始化成功");
                        isInit = true;
                        callback.onCallback(null);
                        break;
                    case 404:
                        MyLogger.i("SDK初始化错误" + s);
                        RaldenorSDK.ins().postError("c-sdk-init", "fail:" + s);
                        break;
                    }
                }
            });



            //切换账号 回调
            SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
                @Override
                public void onResult() {
                    // Clearing both fields makes the next callSDKLogin start a fresh SDK login
                    // instead of returning the old account.
                    loginUser = null;
                    loginState = 0;
                    ToastUtils.toastLong(activity, "登出成功");
                    RaldenorSDK.ins().postSuccess("c-sdk-switch", "");

                    // Showing the login button and returning the game to its login screen touch
                    // the UI, so they are posted with runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RaldenorSDK.ins().base.showLoginBtn();
                            RaldenorSDK.ins().gameController.backToLogin(false);
                        }
                    });
                }
            });



            // The callbacks compare each activity with this one, so lifecycle events of other
            // activities in the app are not passed to the SDK.
            registActivityCallBack(activity);

        }
        // These two steps run on every initSDK call, even after init has succeeded. Event 1001 is
        // registered under the name reportData, which methodInvoke routes to reportData.
        RaldenorSDK.ins().useThirdExit = true;
        RaldenorSDK.ins().gameController.registJSEvent(1001, "reportData");
    }

    /**
     * 注册生命周期
     *
     * @param mainActivity
     */
    private void registActivityCallBack(final Activity mainActivity) {
        Application application = mainActivity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Identity comparison with the activity captured at registration; a recreated
                // MainActivity instance would not match.
                if (activity == mainActivity) {
                    MyLogger.i("main activity started");
                    SPGameController.getInstance().onStart(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == mainActivity) {
                    MyLogger.i("main activity resumed");
                    SPGameController.getInstance().onResume(activity);
                    // Each resume of the main activity also hides the host wait dialog.
                    RaldenorSDK.ins().hideWaitDialog();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == mainActivity) {
                    MyLogger.i("MainActivity Paused ------");
                    SPGameController.getInstance().onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == mainActivity) {
                    MyLogger.i("MainActivity Stopped XXXXX");
                    SPGameController.getInstance().onStop(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if (activity == mainActivity) {
                    MyLogger.i("MainActivity onActivitySaveInstanceState -------");
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == mainActivity) {
                    SPGameController.getInstance().onDestroy(activity);
                }
            }
        });
    }

    @Override
    public void preSDKLogin() {
        // Starts the SDK login with an empty data string after a delayCall of 1000; callSDKLogin
        // does not read its argument.
        RaldenorSDK.ins().delayCall(new RaldeNorCallBackListener() {
            @Override
            public void onCallback(Object value) {
                callSDKLogin("");
            }
        }, 1000);
    }

    @Override
    public void callSDKLogin(String data) {

        // A cached account is returned at once without contacting the SDK, until the logout
        // listener clears loginUser.
        if (loginUser != null) {
            MyLogger.i("游戏已经登录帐号..." + loginUser.getString("username"));
            controller.thirdSDKLoginResult(loginUser);
            return;
        }

        // Only one SDK login may be pending at a time. isNowLogin is cleared only when
        // checkLoginState reaches success, failure or timeout. A new attempt starts from no result
        // and a full wait.
        if (isNowLogin) {
            return;
        } else {
            isNowLogin = true;
            loginState = 0;
            loginTimeout = 1200;
        }

        // From here the SDK login and the polling loop run side by side; the callback only writes
        // state and checkLoginState reads it.
        RaldenorSDK.ins().postStepAPK("c-sdk-login", "start");
        SPGameController.getInstance().login(new LoginCallback() {
            @Override
            public void onResult(LoginResult loginResult) {
                // Status 1 copies every LoginResult field into the Bundle used by the controller
                // and getEnterLink. Status 404 shows the message and sets loginState to -1. Any
                // other status leaves loginState at 0, so the poll keeps waiting until it times
                // out.
                switch (loginResult.getStatus()) {
                case 1 :
                    loginUser = new Bundle();
                    loginUser.putInt("status", loginResult.getStatus());
                    loginUser.putString("username", loginResult.getUsername());
                    loginUser.putLong("timestamp", loginResult.getTimestamp());
                    loginUser.putDouble("money", loginResult.getMoney());
                    loginUser.putString("session_id", loginResult.getSession_id());
                    loginUser.putString("token", loginResult.getToken());
                    loginUser.putString("msg", loginResult.getMsg());
                    loginUser.putBoolean("is_real_auth", loginResult.isIs_real_auth());
                    loginUser.putString("resultStr", loginResult.getResultStr());
                    RaldenorSDK.ins().postSuccess("c-sdk-login", loginResult.getUsername() + " login success");
                    MyLogger.i("登陆时是否已经实名:" + loginResult.isRealAuth());

                    // The branch is decided by MasterAPI.isRealAuth, not by the value logged from
                    // the LoginResult. With real-name done, success is signalled at once and the
                    // age lookup runs alongside; otherwise loginState stays 0 until the
                    // certification dialog returns.
                    if (MasterAPI.getInstance().isRealAuth) {
                        loginState = 1;
                        //已实名，查询年龄
                        checkFCMSetting();
                    } else {
                        loginState = 0;
                        showCertification();
                    }
                    break;
                case 404 :
                    RaldenorSDK.ins().showTipsLong(loginResult.getMsg());

                    loginState = -1;
                    RaldenorSDK.ins().postError("c-sdk-login", "fail:" + loginResult.getMsg());

                    break;
                }
            }
        });

        MyLogger.i("SDK登录中...");
        // Polling starts right after the login request is issued, whether or not the callback has
        // fired yet.
        checkLoginState();
    }

    /**
     * 国家标准检查
     */
    private void checkFCMSetting() {
        // Nothing waits for this callback; fcmAge keeps its previous value, -1 at first, until it
        // fires, and checkLoginState may already have reported success by then.
        SPGameController.getInstance().getCertificationInfo(new CertificationInfoCallback() {

            @Override
            public void onResult(int status, int age, String is_adult) {
                MyLogger.i(is_adult + "   是否成年: " + status + "年龄 :" + age);
                // Status 9 resets the age to -1; any other status takes the reported age. For
                // example, status 1 with age 20 gives fcmAge 20, so the entry link carries age=20.
                if(status == 9){
                    fcmAge = -1;
                }else{
                    fcmAge = age;
                }
            }
        });
    }

    /**
     * 国家标准还没有实名过
     */
    private void showCertification() {

        RaldenorSDK.ins().postStepAPK("c-sdk-fcm", "start");
        // Status 1 and status 404 both set loginState to 1, so login completes either way; only
        // status 1 marks is_real_auth in the Bundle. Other statuses leave loginState at 0 until
        // the poll times out.
        SPGameController.getInstance().showCertification(new CertificationCallback() {
            @Override
            public void onResult(int status, String res) {
                switch (status) {
                case 1:
                    // Updates in place the Bundle held in loginUser, which is the object later
                    // passed to the controller.
                    loginUser.putBoolean("is_real_auth", true);
                    //实名成功
                    loginState = 1;
                    checkFCMSetting();
                    break;

                case 404:
                    loginState = 1;
                    checkFCMSetting();
                    RaldenorSDK.ins().postError("c-sdk-fcm", "fail:STATUS: " + status + "MSG: " + res);

                    break;

                }
            }
        });
    }

    /**
     * 通过回调修改登录状态，需要异步稍等
     */
    private void checkLoginState() {
        // Each call schedules one check, and the check reschedules itself at its end unless a
        // result or the timeout stops it. With loginTimeout at 1200 and a delayCall of 1000 per
        // step, the wait ends after 1200 checks with no result.
        RaldenorSDK.ins().delayCall(new RaldeNorCallBackListener() {
            @Override
            public void onCallback(Object value) {
                MyLogger.i("等待登录结果......" + loginTimeout);
                // Success clears host fragments, passes loginUser to the controller, hides the
                // wait dialog and releases isNowLogin for the next attempt.
                if (loginState == 1) {
                    //登录成功
                    FragmentManager.getIns().clearFragment();
                    controller.thirdSDKLoginResult(loginUser);
                    RaldenorSDK.ins().base.hideWaitDialog();
                    isNowLogin = false;
                    return;
                } else if (loginState == -1) {
                    //登录失败
                    MyLogger.i("登录失败......");
                    // Failure and timeout both report null to the controller; only failure shows
                    // the localized login-failed tip.
                    String errorText = RaldenorSDK.ins().getActivity().getString(R.string.apk_login_failed);
                    RaldenorSDK.ins().showTipsLong(errorText);
                    controller.thirdSDKLoginResult(null);
                    RaldenorSDK.ins().base.hideWaitDialog();
                    isNowLogin = false;
                    return;
                } else {
                    // Counts down only while the state is 0: starting from 1200, the 1200th such
                    // check brings it to 0 and ends the wait.
                    loginTimeout--;
                    if (loginTimeout <= 0) {
                        MyLogger.i("登录超时......");
                        controller.thirdSDKLoginResult(null);
                        RaldenorSDK.ins().base.hideWaitDialog();
                        isNowLogin = false;
                        return;
                    }
                }
                // Repeats through a new delayCall rather than a loop, so each check runs in a
                // later callback.
                checkLoginState();
            }
        }, 1000);
    }

    //----### 以下都是转发给第三方SDK的生命周期回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These pass-through methods use the activity that RaldenorSDK currently holds, not the
        // one captured in initSDK.
        Activity mainActivity = RaldenorSDK.ins().getActivity();
        SPGameController.getInstance().onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity mainActivity = RaldenorSDK.ins().getActivity();
        // Exceptions thrown by the SDK here are logged and swallowed, so a permission result
        // cannot crash the host.
        try {
            SPGameController.getInstance().onRequestPermissionsResult(mainActivity, requestCode, permissions, grantResults);
        } catch (Exception ex) {
            MyLogger.e("SDK报了个错：" + ex+"@onRequestPermissionsResult");
        }
    }

    @Override
    public void onActivityRestart() {
        Activity mainActivity = RaldenorSDK.ins().getActivity();
        SPGameController.getInstance().onRestart(mainActivity);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        Activity mainActivity = RaldenorSDK.ins().getActivity();
        SPGameController.getInstance().onNewIntent(mainActivity, intent);
    }


    @Override
    public void onActivityBackPress() {
        MyLogger.i("onbackpress");
        Activity mainActivity = RaldenorSDK.ins().getActivity();
        SPGameController.getInstance().onBackPressed(mainActivity);
    }

    //-----###################################

    @Override
    public void loginOut(String data) {
        // Only asks the SDK to log out; local login state is cleared when the SDK fires the logout
        // listener set in initSDK.
        SPGameController.getInstance().logout();
    }

    @Override
    public String getEnterLink() {

        // Before login there is no token to send, so callers get an empty string instead of a
        // link.
        if (loginUser == null) {
            MyLogger.e("还没有登录成功,不能生成链接 ........");
            return "";
        }

        Application app = RaldenorSDK.ins().getActivity().getApplication();

        String username = loginUser.getString("username");
        // The long timestamp is sent as its decimal text, e.g. 123 becomes "123".
        String timestamp = loginUser.getLong("timestamp") + "";
        String token = loginUser.getString("token");
        String deviceId = UniqueIdUtil.getUniqueId(app);
        String pkgname = RaldenorSDK.ins().getPackageName();

        String entryLinkBase = "";
        // RaldenorConfig.isDebugSvrLink picks which pair of InitConfig settings forms the base:
        // host first, then the API path, joined with no separator.
        if (RaldenorConfig.isDebugSvrLink) {
            MyLogger.i("测试服链接");
            String api = InitConfig.getSetting("QUDAO_GAME_LOGIN_API");
            String ipPort = InitConfig.getSetting("QUDAO_GAME_DOOR_URL_TEST");
            entryLinkBase = ipPort + api;
        } else {
            MyLogger.i("正式服链接");
            String api = InitConfig.getSetting("GAME_LOGIN_API");
            String ipPort = InitConfig.getSetting("GAME_DOOR_URL");
            entryLinkBase = ipPort + api;
        }

        // For example, base +
        // "?username=u1&timestamp=123&token=t&age=-1&ccid=<deviceId>&cdnm=<package>". The username
        // and token are URL-encoded.
        entryLinkBase += "?";
        entryLinkBase += String.format("username=%s&timestamp=%s&token=%s&age=%s&ccid=%s&cdnm=%s", Uri.encode(username), timestamp, Uri.encode(token), fcmAge, deviceId, pkgname);
        return entryLinkBase;
    }

    @Override
    public String getPayFlag() {
        // The FlavorUtils checks are tried in order; a build that matches none falls back to
        // "sipu", the same as the first case.
        if (FlavorUtils.isSipu()) {
            return "sipu";
        } else if (FlavorUtils.isWeixin()) {
            return "weixin";
        } else if (FlavorUtils.isQudao()) {
            return "qudao";
        } else {
            return "sipu";
        }
    }

    @Override
    public String getFlavorName() {
        // Same order and same fallback as getPayFlag.
        if (FlavorUtils.isSipu()) {
            return "sipu";
        } else if (FlavorUtils.isWeixin()) {
            return "weixin";
        } else if (FlavorUtils.isQudao()) {
            return "qudao";
        } else {
            return "sipu";
        }
    }


    @Override
    public void startPay(String goodsData) {
        // Each of these defaults stays in place when its key is missing from the JSON, e.g. price
        // stays "0".
        String productId = "";
        String payload = "";
        String gameUserId = "";
        String productName = "";
        String price = "0";

        //json入参处理一下
        String extend = "";
        // Any parse exception shows the localized pay-error tip and abandons the payment before
        // the SDK is called.
        try {
            JSONObject json = new JSONObject(goodsData);

            if (json.has("productId")) {
                productId = json.getString("productId");
            }

            if (json.has("payload")) {
                payload = json.getString("payload");
            }

            if (json.has("gameUserId")) {
                gameUserId = json.getString("gameUserId");
            }

            if (json.has("productName")) {
                productName = json.getString("productName");
            }

            if (json.has("price")) {
                price = json.getString("price");
            }

            if (json.has("extra")) {
                extend = json.getString("extra");
            }

        } catch (Exception ex) {
            String exPay =  RaldenorSDK.ins().getActivity().getString(R.string.apk_pay_err_0);
            RaldenorSDK.ins().showTipsLong(exPay);
            return;
        }

        // Copied into a final local so the anonymous PayCallback can include it in the success
        // step.
        final String extfinal = extend;

        RaldenorSDK.ins().postStepAPK("c-sdk-pay", "start");
        // The JSON "extra" value is passed as the SDK's extend argument, and price as text.
        SPGameController.getInstance().pay(productName, productId, price, extend, new PayCallback() {
            @Override
            public void onResult(PayOrder payOrder) {

                // Status 1 and 404 both hide the wait dialog; status 7 only logs, and any other
                // status does nothing, so the dialog stays open for those two cases.
                switch (payOrder.getStatus()) {
                case 1:
                    //买成功了
                    String resStr = payOrder.toString();
                    MyLogger.i("pay", payOrder.getStatus() + "  " + resStr);
                    RaldenorSDK.ins().postSuccess("c-sdk-pay", "success:" + extfinal);
                    RaldenorSDK.ins().hideWaitDialog();

                    break;
                case 404:
                    //买失败了先提示
                    RaldenorSDK.ins().showTipsLong("STATUS: " + payOrder.getStatus() + "MSG: " + payOrder.getMsg());
                    RaldenorSDK.ins().postError("c-sdk-pay", "fail:STATUS: " + payOrder.getStatus() + "MSG: " + payOrder.getMsg());
                    RaldenorSDK.ins().hideWaitDialog();

                    break;
                case 7:
                    //买处理中
                    MyLogger.i("正在处理", payOrder.getStatus() + "  ");
                    break;
                default:
                    break;
                }
            }
        });

    }

    /**
     * 用来给游戏调用第三方SDK功能的
     *
     * @param methodName
     * @param data
     */
    @Override
    public void methodInvoke(String methodName, String data) {

        // Matches exact method names; unknown names are ignored, and exitApp ignores data.
        if (methodName.equals("reportData")) {
            reportData(data);
        } else if (methodName.equals("callSDKLogin")) {
            callSDKLogin(data);
        } else if (methodName.equals("consumeItem") || methodName.equals("consumeItemNew")) {
            consumeItemAndReport(data);
        } else if (methodName.equals("exitApp")) {
            exit();
        }
    }

    /***
     * 空实现
     */
    public void consumeItemAndReport(String productId) {
    }

    /**
     * Turns the game's JSON report into a GameData upload or a validUser call. Missing keys keep
     * empty strings or 0, and any parse error logs and drops the whole report.
     */
    public void reportData(String reportData) {
        MyLogger.i("接收到游戏数据：" + reportData);

        int dataType = 0;
        String gamemoney = "";
        String level = "";
        String partyName = "";
        long rolechangeTime = 0L;
        long roleCTime = 0L;
        String roleId = "";
        String roleName = "";
        String roleType = "";
        String serverId = "";
        String serverName = "";
        String vip = "";
        try {
            JSONObject json = new JSONObject(reportData);
            if (json.has("dataType")) {
                dataType = json.getInt("dataType");
            }

            if (json.has("gamemoney")) {
                // gamemoney, level, roleId and serverId are read as ints and turned into text, so
                // level 12 becomes "12"; a value that cannot be read as an int fails the whole
                // report.
                gamemoney = json.getInt("gamemoney") + "";
            }

            if (json.has("level")) {
                level = json.getInt("level") + "";
            }

            if (json.has("partyName")) {
                partyName = json.getString("partyName");
            }

            if (json.has("rolechangeTime")) {
                rolechangeTime = json.getLong("rolechangeTime");
            }

            if (json.has("roleCTime")) {
                roleCTime = json.getLong("roleCTime");
            }

            if (json.has("roleId")) {
                roleId = json.getInt("roleId") + "";
            }

            if (json.has("roleName")) {
                roleName = json.getString("roleName");
            }

            if (json.has("roleType")) {
                roleType = json.getString("roleType");
            }

            if (json.has("serverId")) {
                serverId = json.getInt("serverId") + "";
            }

            // The JSON key is serviceName, stored as the server name.
            if (json.has("serviceName")) {
                serverName = json.getString("serviceName");
            }

            if (json.has("vip")) {
                // Stored with a "vip" prefix, so vip 3 becomes "vip3".
                vip = "vip" + json.getInt("vip");
            }
        } catch (Exception ex) {
            MyLogger.e("游戏数据解析失败：" + ex);
            return;
        }

        // dataType 5 and 6 skip GameData and go to validUser with the server id; 4 is held for
        // exit; any other value, including the default 0, is sent at once.
        if (dataType == 5) {
            validUser(dataType, serverId);
        } else if (dataType == 6) {
            validUser(dataType, serverId);
        } else {
            GameData gameData = new GameData();
            gameData.setDataType(dataType);
            gameData.setGamemoney(gamemoney);
            gameData.setLevel(level);
            gameData.setPartyName(partyName);
            gameData.setRolechangeTime(rolechangeTime);
            gameData.setRoleCTime(roleCTime);
            gameData.setRoleId(roleId);
            gameData.setRoleName(roleName);
            gameData.setRoleType(roleType);
            gameData.setServerid(serverId);
            gameData.setServerName(serverName);
            gameData.setVip(vip);

            // A later type-4 report replaces the earlier one, so only the latest is sent on a
            // confirmed exit.
            if (dataType == 4) {
                //退出游戏 需要等待用户确认
                lastGameData = gameData;
            } else {
                MyLogger.i("上报数据" + dataType);
                SPGameController.getInstance().setGameData(gameData, dataType);
            }
        }

    }

    /**
     * Maps game data types to SDK valid types: 5 stays 5, 6 becomes 1, and any other value gives
     * 0. reportData passes the server id as the second argument.
     */
    public void validUser(int gameDataType, String serverName) {
        int validType = 0;
        if (gameDataType == 5) {
            validType = 5;
        } else if (gameDataType == 6) {
            validType = 1;
        }

        SPGameController.getInstance().validUser(serverName, validType);
    }

    private void confirmExitReport() {
        // Nothing is sent if no type-4 report arrived before exit.
        if (lastGameData == null) {
            return;
        }
        int dataType = lastGameData.getDataType();
        MyLogger.i("上报数据" + dataType);
        // Sent with the stored data's own type, which is 4, before the process ends.
        SPGameController.getInstance().setGameData(lastGameData, dataType);
        RaldenorSDK.ins().postStepAPK("game exit by user", "start");
    }

    public void exit() {
        // Only exit result 1 sends the held report and then ends the process with System.exit(0);
        // any other result leaves the app running.
        SPGameController.getInstance().exit(new ExitListener() {
            @Override
            public void onExit(int i, String s) {
                if (i == 1) {
                    MyLogger.i("确认退出");
                    SipuProxy.this.confirmExitReport();
                    System.exit(0);
                }
            }
        });
    }
}
