/*
 * Runs the in-game phase. enterGame asks the channel proxy for a link, loads it in a new WebView
 * under the login views and hides those views; backToLogin tears the WebView down and returns the
 * step machine to SDK login. Game script calls arrive through JsBridge, which routes numbered
 * events to proxy method names registered with registJSEvent and forwards pay and logout. The back
 * key closes an open popup page before exiting through the proxy or finishing the activity.
 */
package com.raldenor.txsdk.controller;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.frags.FragmentManager;
import com.raldenor.txsdk.utils.MyLogger;
import com.raldenor.zjfm.R;

/**
 * 游戏界面：WebView 和 JS 接口
 */
public class GameController {
    /**
     * 游戏页面中 JS 接口对象的名字
     */
    public static final String JS_NAME = "RaldenorSDK";
    /**
     * Hidden while the game is shown and restored by backToLogin; the progress bar, video view and
     * container keep their state.
     */
    private static final int[] LOGIN_VIEWS = {BaseController.TX_UPDATE, BaseController.IMG_BACK,
            BaseController.LOGIN_BTN, BaseController.IMG_AGE};

    private final SparseArray<String> jsEvents = new SparseArray<>();
    private WebView webView;

    /**
     * 注册游戏事件 id 对应的第三方方法名
     */
    public void registJSEvent(int id, String methodName) {
        jsEvents.put(id, methodName);
    }

    public void enterGame() {
        RaldenorSDK sdk = RaldenorSDK.ins();
        String link = sdk.third.proxy.getEnterLink();
        MyLogger.i("进入游戏:" + link);
        webView = new WebView(sdk.getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Exposes the JsBridge methods marked @JavascriptInterface to page script as a global
        // object named by JS_NAME.
        webView.addJavascriptInterface(new JsBridge(), JS_NAME);
        ViewGroup layout = (ViewGroup) sdk.base.getView(BaseController.MY_LAYOUT);
        //放在最底层，弹出页面仍在上面
        layout.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(link);
        sdk.base.setVisible(false, LOGIN_VIEWS);
    }

    /**
     * 回到登录界面，relogin 为 true 时直接重新登录，否则等待点击登录按钮
     */
    public void backToLogin(boolean relogin) {
        RaldenorSDK sdk = RaldenorSDK.ins();
        // The null check lets backToLogin run when no game is loaded; the WebView is detached from
        // the layout before it is destroyed.
        if (webView != null) {
            ((ViewGroup) sdk.base.getView(BaseController.MY_LAYOUT)).removeView(webView);
            webView.destroy();
            webView = null;
        }
        sdk.base.setVisible(true, LOGIN_VIEWS);
        // The step is reset to SDK login whether or not relogin is asked for, so the login flow
        // can run again from that step.
        sdk.step.curr = StepController.STEP_SDK_LOGIN;
        if (relogin) {
            sdk.step.doStep();
        }
    }

    /**
     * 返回键：先关闭弹出页面，否则退出
     */
    public void onBackPressed() {
        RaldenorSDK sdk = RaldenorSDK.ins();
        // clearFragment returns true only when it removed a page, so one press closes the page and
        // a later press exits.
        if (FragmentManager.getIns().clearFragment()) {
            return;
        }
        if (sdk.useThirdExit) {
            sdk.third.proxy.methodInvoke("exitApp", "");
        } else {
            sdk.getActivity().finish();
        }
    }

    /**
     * 游戏页面调用的接口，调用来自 WebView 的线程，转到 UI 线程执行
     */
    public class JsBridge {
        private void runOnUi(Runnable runnable) {
            RaldenorSDK.ins().getActivity().runOnUiThread(runnable);
        }

        @JavascriptInterface
        public void jsEvent(final int id, final String data) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    String methodName = jsEvents.get(id);
                    // An id with no registered name is logged and ignored instead of reaching the
                    // proxy.
                    if (methodName == null) {
                        MyLogger.w("未注册的游戏事件:" + id);
                        return;
                    }
                    RaldenorSDK.ins().third.proxy.methodInvoke(methodName, data);
                }
            });
        }

        @JavascriptInterface
        public void pay(final String goodsData) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    RaldenorSDK sdk = RaldenorSDK.ins();
                    // The dialog goes up before startPay and stays until something calls
                    // hideWaitDialog or shows another dialog.
                    sdk.base.showWaitDialog(sdk.getActivity().getString(R.string.apk_pay_wait));
                    sdk.third.proxy.startPay(goodsData);
                }
            });
        }

        @JavascriptInterface
        public void logout(final String data) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    RaldenorSDK.ins().third.proxy.loginOut(data);
                }
            });
        }

        /**
         * The getters answer on the bridge thread, because page script receives their return value
         * directly.
         */
        @JavascriptInterface
        public String getPayFlag() {
            return RaldenorSDK.ins().third.proxy.getPayFlag();
        }

        @JavascriptInterface
        public String getFlavorName() {
            return RaldenorSDK.ins().third.proxy.getFlavorName();
        }
    }
}
