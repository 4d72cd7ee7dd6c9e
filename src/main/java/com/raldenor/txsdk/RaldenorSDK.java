/*
 * Holds the process-wide SDK singleton that owns one instance of each controller; the controllers
 * reach back through ins() to share the activity, views, step state and third-party proxy.
 * preInitActivity must run first, because it builds the controllers that initActivity, getActivity
 * and every helper dereference. Calling it again replaces them all. Besides UI helpers, it sends
 * progress and error reports as JSON POSTs on background threads to the address configured under
 * REPORT_URL.
 */
package com.raldenor.txsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.raldenor.txsdk.controller.BaseController;
import com.raldenor.txsdk.controller.GameController;
import com.raldenor.txsdk.controller.PermissionController;
import com.raldenor.txsdk.controller.StepController;
import com.raldenor.txsdk.controller.ThirdSDKController;
import com.raldenor.txsdk.frags.FragmentManager;
import com.raldenor.txsdk.utils.MyLogger;
import com.raldenor.txsdk.utils.RaldeNorCallBackListener;
import com.raldenor.txsdk.utils.UniqueIdUtil;
import com.raldenor.zjfm.BuildConfig;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * SDK 入口
 */
public class RaldenorSDK {
    private static final RaldenorSDK INS = new RaldenorSDK();

    public BaseController base;
    public StepController step;
    public GameController gameController;
    public ThirdSDKController third;
    public PermissionController permission;
    /**
     * 返回键交给第三方SDK的退出
     */
    public boolean useThirdExit = false;

    public static RaldenorSDK ins() {
        return INS;
    }

    /**
     * 前置初始化：保存Activity，读取配置，每次启动从第一步开始
     */
    public void preInitActivity(Activity activity) {
        base = new BaseController(activity);
        step = new StepController();
        gameController = new GameController();
        // The new ThirdSDKController has no proxy, so setProxy must be called again before the
        // init step runs.
        third = new ThirdSDKController();
        permission = new PermissionController();
        useThirdExit = false;
        InitConfig.load(activity);
    }

    /**
     * 初始化界面：views 顺序见 BaseController，fragmentLayout 放弹出页面
     */
    public void initActivity(Activity activity, View[] views, FrameLayout fragmentLayout) {
        base.setViews(views);
        FragmentManager.getIns().setLayout(fragmentLayout);
    }

    public Activity getActivity() {
        return base.activity;
    }

    public String getPackageName() {
        return base.context.getPackageName();
    }

    public void hideWaitDialog() {
        base.hideWaitDialog();
    }

    public void showTipsLong(final String msg) {
        // Posts to the UI thread, so network or JS-bridge threads can call it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(base.context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 主线程延时回调，回调值为 null
     */
    public void delayCall(final RaldeNorCallBackListener<?> listener, long ms) {
        // No reference to the Handler is kept, so a pending call cannot be removed once posted.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onCallback(null);
            }
        }, ms);
    }

    /**
     * The three public report kinds differ only in the type field: postStepAPK sends "state",
     * postSuccess "success", postError "error"; the second argument goes in msg.
     */
    public void postStepAPK(String step, String state) {
        report(step, "state", state);
    }

    public void postSuccess(String step, String msg) {
        report(step, "success", msg);
    }

    public void postError(String step, String msg) {
        report(step, "error", msg);
    }

    /**
     * 统计上报：一条 JSON 以 POST 发到 REPORT_URL，在子线程发送，失败只记日志
     */
    private void report(final String step, String type, String msg) {
        // Read on every report; if the key is missing, the connection step below fails, and that
        // error is caught and only logged.
        final String url = InitConfig.getSetting("REPORT_URL");
        final String body;
        try {
            // Built on the calling thread because it needs base.context; for example
            // postError("init", "timeout") sends step "init", type "error", msg "timeout", plus
            // the package name, the UniqueIdUtil id and the build flavor.
            body = new JSONObject().put("step", step).put("type", type).put("msg", msg)
                    .put("pkg", getPackageName()).put("ccid", UniqueIdUtil.getUniqueId(base.context))
                    .put("flavor", BuildConfig.FLAVOR).toString();
        } catch (Exception e) {
            MyLogger.e("上报数据错误:" + e);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // setDoOutput(true) makes HttpURLConnection send the body with POST.
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // The status is logged, not checked.
                    MyLogger.i("上报 " + step + ": " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    MyLogger.w("上报失败 " + step + ": " + e);
                }
            }
        }).start();
    }
}
