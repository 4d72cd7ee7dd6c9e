/*
 * Connects the SDK's channel interface to the MiCommplatform SDK. onCreate and login call
 * onUserAgreed, and login runs miLogin and then sends the platform uid and session to
 * MasterAPI.platformLogin. pay first creates an order through MasterAPI.channelPayOrder and only
 * then opens miUniPay. The fields hold the shared state: the current activity (replaced by every
 * lifecycle callback), the callbacks the game last passed in, the role data from setGameData and
 * the session id from the server login reply. Calls must come in order: onCreate sets the
 * activity, and login and setGameData must run before pay. Login and pay failures reach the game
 * as status 404, except pay code -18006, which gets no callback.
 */
package com.sp.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.CPParams;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.master.IChannelAPI;
import com.sp.sdk.utils.ToastUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小米渠道接入
 */
public class SPChannelAPI implements IChannelAPI {

    /*-----初始化参数定义-----*/
    private Activity mGameActivity; //当前游戏Activity
    private InitCallback mChInitCallback;   //初始化回调
    private GameData mXGameData;    //游戏数据参数
    private ConfigParams mConfigParams; //初始化参数
    private LoginCallback mChLoginCallback; //登录回调
    private PayCallback mChPayCallback; //支付回调
    private LogoutCallback mChLogoutCallback;   //退出登录回调
    private boolean isChannelInit = false;  //初始化标志位
    private Map<String, Long> mOrderCache = new HashMap<>();
    /**
     * Filled from the LoginResult that platformLogin returns, not from the platform account, and
     * passed to channelPayOrder by pay, so it stays null until a server login reply has arrived.
     */
    private String sessionId;   //平台登录后返回的会话标识

    private static final int RES_CODE=1552;


    /**
     * Built on the first login and reused afterwards; because it reads mChLoginCallback only when
     * it fires, the callback from the most recent login call gets the result.
     */
    private OnLoginProcessListener mOnLoginProcessListener;



    /*---游戏初始化---*/
    @Override
    public void onCreate(final Activity gameActivity, Bundle savedInstanceState, ConfigParams params, InitCallback initCallback) {
        mGameActivity = gameActivity;
        mConfigParams = params;
        // initCallback is called directly, so it must not be null; status 1 is reported at once,
        // without waiting for any platform reply.
        mChInitCallback = initCallback;
        //回调
        mChInitCallback.onResult(1,"初始化成功");
        // Runs after the game has already been told init succeeded; login calls onUserAgreed again
        // before each miLogin.
        MiCommplatform.getInstance().onUserAgreed(gameActivity);

    }



    /*-----游戏登录-----*/
    @Override
    public void login(final LoginCallback loginCallback) {
        // Kept in a field rather than captured by the listener, so the cached listener always
        // reports to the latest caller.
        mChLoginCallback = loginCallback;

            //登录接口实现
        try {
            MiCommplatform.getInstance().onUserAgreed(mGameActivity);
            if (mOnLoginProcessListener == null) {
                mOnLoginProcessListener = new OnLoginProcessListener() {


                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                        // Code 0 continues to the server login; every other code becomes a new
                        // LoginResult with status 404 and a message ending in the code, e.g. -102
                        // gives "登录失败 错误码: -102" and an unknown -5 goes to the default branch with
                        // the same text pattern.
                        switch (code) {
                            case 0:
                                //登录成功，加入相关逻辑
                                mGameActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String uid = accountInfo.getUid();
                                        // This local shadows the sessionId field; the platform
                                        // session goes to the server here, while the field is set
                                        // later from the server's reply.
                                        String sessionId = accountInfo.getSessionId();
                                        // Values are read from MainSDK's game config under the
                                        // keys CP_NAME and appid and cast to String.
                                        CPParams cpParams = new CPParams((String) MainSDK.getGameConfig().get("CP_NAME"));
                                        cpParams.put("appId", (String) MainSDK.getGameConfig().get("appid"));
                                        cpParams.put("session", sessionId);
                                        cpParams.put("uid", uid);

                                        MasterAPI.getInstance().platformLogin(cpParams, new LoginCallback() {
                                            @Override
                                            public void onResult(LoginResult result) {
                                                // Set for every server reply, whatever its status.
                                                MasterAPI.getInstance().isRealAuth = true;
                                                SPChannelAPI.this.sessionId = result.getSession_id();
                                                // Status 1 reaches the game as it is. For any other
                                                // status the server message is shown as a toast and
                                                // the game gets the reply as status 404.
                                                if (result.getStatus() == 1) {
                                                    if (mChLoginCallback != null) {
                                                        mChLoginCallback.onResult(result);
                                                    }
                                                } else {
                                                    ToastUtils.clientToastLong(mGameActivity, "" + result.getMsg());
                                                    result.setStatus(404);
                                                    if (mChLoginCallback != null) {
                                                        mChLoginCallback.onResult(result);
                                                    }
                                                }

                                            }
                                        });
                                    }
                                });


                                break;
                            case -12:
                                //登录取消，加入相关逻辑

                                LoginResult cancelResult = new LoginResult();
                                cancelResult.setStatus(404);
                                cancelResult.setMsg("取消登录 错误码: " + code);
                                if (mChLoginCallback != null) {
                                    mChLoginCallback.onResult(cancelResult);
                                }
                                break;
                            case -102:
                                //登录失败，加入相关逻辑
                                LoginResult failResult = new LoginResult();
                                failResult.setStatus(404);
                                failResult.setMsg("登录失败 错误码: " + code);
                                if (mChLoginCallback != null) {
                                    mChLoginCallback.onResult(failResult);
                                }
                                break;
                            case -18006:
                                //登录操作正在进行中，加入相关逻辑

                                LoginResult busyResult = new LoginResult();
                                busyResult.setStatus(404);
                                busyResult.setMsg("登录操作 错误码: " + code);
                                if (mChLoginCallback != null) {
                                    mChLoginCallback.onResult(busyResult);
                                }
                                break;
                            default:
                                //登录失败，加入相关逻辑
                                LoginResult loginResult = new LoginResult();
                                loginResult.setStatus(404);
                                loginResult.setMsg("登录失败 错误码: " + code);
                                if (mChLoginCallback != null) {
                                    mChLoginCallback.onResult(loginResult);
                                }
                                break;
                        }

                    }
                };
            }
            // Any exception thrown while preparing or starting miLogin is only printed, and in
            // that case the game's login callback is not called.
            MiCommplatform.getInstance().miLogin(mGameActivity, mOnLoginProcessListener);

        }catch (Exception e){
            e.printStackTrace();

        }

    }


    /*---切换登录---*/
    @Override
    public void logout() {
        // Does not call the platform; it only notifies the listener given to setLogoutListener,
        // and does nothing if none was set.
        if (mChLogoutCallback != null) {
            mChLogoutCallback.onResult();
        }

    }


    /*---支付---*/
    @Override
    public void pay(String proName, String proId, String money, String order_id, PayCallback payCallback) {
        mChPayCallback = payCallback;
        // Preconditions: setGameData must have run, because the role name is read from mXGameData,
        // and sessionId comes from an earlier login reply.
        MasterAPI.getInstance().channelPayOrder(proName, proId, money, order_id, mXGameData.getRoleName(), sessionId, new PayCallback() {
            @Override
            public void onResult(PayOrder payOrder) {
                // 状态 7 表示订单创建成功
                if (payOrder.getStatus() == 7) {
                    // parseDouble throws NumberFormatException for a non-numeric money string
                    // before the pay screen opens.
                    double money = Double.parseDouble(payOrder.getMoney());
                    // The cast drops the fraction, e.g. "6.00" gives 6 and "6.99" also gives 6.
                    int amount= (int) money;
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    // Both values come from the server's order reply, not from the arguments to
                    // pay.
                    miBuyInfo.setCpOrderId(payOrder.getOrderid());//订单号唯一
                    miBuyInfo.setCpUserInfo(payOrder.getExtendInfo()); //CP的用户信息
                    miBuyInfo.setAmount(amount);
                    miBuyInfo.setCount(1);

                    MiCommplatform.getInstance().miUniPay(mGameActivity,miBuyInfo,new OnPayProcessListener(){

                        @Override
                        public void finishPayProcess(int code) {
                            // The status sent to the game comes from this switch: 0 gives status
                            // 1, and the other codes except -18006 give 404 with the code in the
                            // message.
                            switch (code) {

                                case 0:
                                    //购买成功，加入相关逻辑
                                    if (mChPayCallback != null) {
                                        // This local shadows the server reply; the object reported
                                        // is the order MasterAPI holds, with its status and
                                        // message overwritten.
                                        PayOrder payOrder = MasterAPI.getInstance().getPayOrder();
                                        payOrder.setStatus(1);
                                        payOrder.setMsg("支付成功");
                                        mChPayCallback.onResult(payOrder);
                                    }
                                    break;

                                case -18004:
                                    //取消购买，加入相关逻辑
                                    if (mChPayCallback != null) {
                                        PayOrder payOrder = MasterAPI.getInstance().getPayOrder();
                                        payOrder.setStatus(404);
                                        payOrder.setMsg("取消购买 错误码:" + code);
                                        mChPayCallback.onResult(payOrder);
                                    }
                                    break;

                                case -18003:
                                    //购买失败，加入相关逻辑
                                    if (mChPayCallback != null) {
                                        PayOrder payOrder = MasterAPI.getInstance().getPayOrder();
                                        payOrder.setStatus(404);
                                        payOrder.setMsg("购买失败 错误码:" + code);
                                        mChPayCallback.onResult(payOrder);
                                    }
                                    break;

                                case -18006:
                                    //操作正在进行中，不回调
                                    break;


                                default:
                                    //支付失败，加入相关逻辑
                                    if (mChPayCallback != null) {
                                        PayOrder payOrder = MasterAPI.getInstance().getPayOrder();
                                        payOrder.setStatus(404);
                                        payOrder.setMsg("购买失败 错误码:" + code);
                                        mChPayCallback.onResult(payOrder);
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    // When the order is not created (status other than 7), a toast is shown and
                    // the game gets the order as status 404.
                    ToastUtils.clientToastShort(mGameActivity, payOrder.getMsg() + "");
                    // The server's own message has already been shown as a toast; only the status
                    // is replaced before the reply is passed on.
                    payOrder.setStatus(404);
                    if (mChPayCallback != null) {
                        mChPayCallback.onResult(payOrder);
                    }
                }
            }
        });


    }

    /**
     * 渠道实现，切换登录方法
     *
     * @param logoutCallback 游戏方的回调的参数
     */
    @Override
    public void setLogoutListener(LogoutCallback logoutCallback) {

        // Used only by logout; a later call replaces the earlier listener.
        mChLogoutCallback = logoutCallback;
    }


    /**
     * 提交角色信息
     *
     * @param gameData
     */
    @Override
    public void setGameData(GameData gameData) {
        // Kept for pay, which reads its role name when creating an order.
        mXGameData = gameData;
    }


    /**
     * 显示渠道广告
     *
     * @param rewardVideoCallback
     */
    @Override
    public void getRewardVideo(RewardVideoCallback rewardVideoCallback) {


    }

    /**
     * 显示渠道banner
     *
     * @param mode banner 模式
     */
    @Override
    public void getBanner(int mode) {


    }




    /*---获取渠道插屏广告---*/
    @Override
    public void getUnifiedAD() {


    }

    /*---获取渠道全屏广告---*/
    @Override
    public void getFullScreenVideo() {


    }

    /*---获取渠道feed广告---*/
    @Override
    public void getDrawFeed() {


    }



    /*---实名认证---*/
    @Override
    public void getCertificationInfo(CertificationInfoCallback certificationInfoCallback) {
        if (certificationInfoCallback != null) {
            // Returns the fixed values 11 and 18 synchronously, without asking the platform; a
            // null callback is ignored.
            certificationInfoCallback.onResult(11, 18, "已成年");
        }
    }

    /*---退出游戏---*/
    @Override
    public void exit(ExitListener exitListener) {
        // exitListener is not used here; the outcome depends only on the code the platform passes
        // to onExit.
        MiCommplatform.getInstance().miAppExit(mGameActivity,new OnExitListner(){

            @Override
            public void onExit(int code) {
                // Only code 10001 kills the process; any other code leaves the app running.
                if(code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

        });


    }

    @Override
    public void extendMethod(Activity activity, String api, JSONObject param, ExtendCallback extendCallback) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // This and each lifecycle method below only replace the stored activity, so later login,
        // pay and exit calls use the most recent one.
        mGameActivity = activity;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mGameActivity = activity;
    }


    @Override
    public void onStart(Activity activity) {
        mGameActivity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        mGameActivity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        mGameActivity = activity;
    }

    @Override
    public void onStop(Activity activity) {
        mGameActivity = activity;
    }

    @Override
    public void onRestart(Activity activity) {
        mGameActivity = activity;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mGameActivity = activity;
    }

    @Override
    public void onBackPressed(Activity activity) {
        mGameActivity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        mGameActivity = activity;
    }
}
