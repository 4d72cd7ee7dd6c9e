package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center SDK (a sign-in and billing service, not rebuilt). miLogin
 * signs in one local account: the uid is kept per device, the session is new on each login.
 * miUniPay answers unpaid; only a test's own setNextPayCode call gives another code, for one
 * payment. miAppExit answers "confirmed". Results come back on the main looper.
 */
public class MiCommplatform {
    public static final int EXIT_CONFIRMED = 10001;
    private static final int LOGIN_OK = 0;
    private static final int LOGIN_FAILED = -102;
    private static final int PAY_FAILED = -18003;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private boolean userAgreed = false;
    private Integer nextLoginCode;
    private Integer nextPayCode;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    /** Test hook: the code that the next miLogin answers instead of signing in. */
    public void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    /** Test hook: the code that the next miUniPay answers instead of unpaid. */
    public void setNextPayCode(int code) {
        nextPayCode = code;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = nextLoginCode != null ? nextLoginCode : userAgreed ? LOGIN_OK : LOGIN_FAILED;
        nextLoginCode = null;
        SharedPreferences prefs = activity.getSharedPreferences("mi_account", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE));
            prefs.edit().putString("uid", uid).apply();
        }
        final MiAccountInfo account = code == LOGIN_OK ? new MiAccountInfo(uid, UUID.randomUUID().toString()) : null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = nextPayCode != null ? nextPayCode : PAY_FAILED;
        nextPayCode = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT_CONFIRMED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
