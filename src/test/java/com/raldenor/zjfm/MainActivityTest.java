/*
 * Drives MainActivity under Robolectric through start-up, sign-in, game entry, bridge calls,
 * payment, logout, popup pages and the back key, with switches on the channel SDK classes choosing
 * outcomes. Helpers answer the recorded permission request, advance the main looper so delayed
 * results arrive, and reach JsBridge through the WebView shadow. Checks read the step state, view
 * visibility, dialogs, toasts and tagged logs.
 */
package com.raldenor.zjfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldenor.txsdk.RaldenorConfig;
import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.controller.GameController;
import com.raldenor.txsdk.controller.StepController;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.entity.PayOrder;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Role data sent with game event 1001; tests make variants by replacing the dataType value.
     */
    private static final String ROLE_DATA = "{\"dataType\":3,\"roleId\":7,\"roleName\":\"hero\",\"serverId\":12,\"level\":5}";
    /**
     * Goods JSON for pay; the payment tests check its name, id, price and extra on the order, and
     * one swaps the price to "0".
     */
    private static final String GOODS = "{\"productId\":\"gem60\",\"productName\":\"60 Gems\",\"price\":\"6\",\"extra\":\"order-7\"}";

    private static MainActivity launch() {
        // setup takes the activity through create, start, resume and visible, so the SDK starts
        // and the first step asks for permissions.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Robolectric records the request but never answers it, so every requested permission gets the
     * same result, 0 granted or -1 denied, passed back to the activity.
     */
    private static void answerPermissions(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private static void idle(int seconds) {
        // Advances the main looper clock, running callbacks that the channel classes post with a
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Grants permissions and waits three seconds, long enough for the sign-in result; the outcome
     * depends on how the channel switches were set beforehand.
     */
    private static MainActivity loggedIn() {
        MainActivity activity = launch();
        answerPermissions(activity, 0);
        idle(3);
        return activity;
    }

    private static WebView gameView(MainActivity activity) {
        // enterGame puts the WebView at index 0 of mylayout, so child 0 is the game when one is
        // shown, and null is returned otherwise.
        View first = ((ViewGroup) activity.findViewById(R.id.mylayout)).getChildAt(0);
        return first instanceof WebView ? (WebView) first : null;
    }

    private static GameController.JsBridge enterGame(MainActivity activity) {
        // Once signed in, clicking the login button enters the game; the bridge is then taken from
        // the WebView shadow by JS_NAME so tests call it directly on the main thread.
        activity.findViewById(R.id.loginBtn).performClick();
        return (GameController.JsBridge) shadowOf(gameView(activity)).getJavascriptInterface(GameController.JS_NAME);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Traces the whole chain. Launch stops at STEP_PERMISSION with both permissions requested and
     * the login button hidden. A denial still runs init (state 1) and reaches SDK login, where the
     * tips text and the wait dialog share one message. After the sign-in delay, curr is
     * STEP_LOGGED_IN, the button shows and the dialog is gone.
     */
    @Test
    public void startUpAsksPermissionsThenInitsAndSignsIn() {
        MainActivity activity = launch();
        StepController step = RaldenorSDK.ins().step;
        assertEquals(StepController.STEP_PERMISSION, step.curr);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(View.GONE, visibility(activity, R.id.loginBtn));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.updateProgress));

        // Denied permissions move the steps on too.
        answerPermissions(activity, -1);
        String loginTips = activity.getString(R.string.apk_login_tips_0);
        assertEquals(1, RaldenorSDK.ins().third.getState());
        assertEquals(StepController.STEP_SDK_LOGIN, step.curr);
        assertEquals(loginTips, ((TextView) activity.findViewById(R.id.txUpdate)).getText().toString());
        AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(loginTips, shadowOf(wait).getMessage().toString());

        idle(3);
        assertEquals(StepController.STEP_LOGGED_IN, step.curr);
        assertEquals(View.VISIBLE, visibility(activity, R.id.loginBtn));
        assertFalse(wait.isShowing());
    }

    /**
     * With both permissions granted beforehand, nothing is requested, and the steps pass through
     * init to SDK login during launch itself.
     */
    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(StepController.STEP_SDK_LOGIN, RaldenorSDK.ins().step.curr);
    }

    @Test
    public void cancelledSignInShowsTipAndLoginButtonSignsInAgain() {
        // Sets the next sign-in to answer -12; the test expects the failure toast for it.
        MiCommplatform.getInstance().setNextLoginCode(-12);
        MainActivity activity = loggedIn();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.apk_login_failed)));
        assertEquals(StepController.STEP_SDK_LOGIN, RaldenorSDK.ins().step.curr);
        assertEquals(View.VISIBLE, visibility(activity, R.id.loginBtn));

        // After a failed sign-in, the button retries sign-in instead of entering the game, so
        // there is no WebView until the retry succeeds.
        activity.findViewById(R.id.loginBtn).performClick();
        assertNull(gameView(activity));
        idle(3);
        assertEquals(StepController.STEP_LOGGED_IN, RaldenorSDK.ins().step.curr);
    }

    @Test
    public void serverRefusedSignInShowsFailure() {
        // An account without a uid is refused by the platform server.
        RuntimeEnvironment.getApplication().getSharedPreferences("mi_account", 0).edit().putString("uid", "").commit();
        MainActivity activity = loggedIn();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.apk_login_failed)));
        assertEquals(StepController.STEP_SDK_LOGIN, RaldenorSDK.ins().step.curr);
        assertEquals(View.VISIBLE, visibility(activity, R.id.loginBtn));
    }

    @Test
    public void loginButtonEntersGameWithSignedInLink() {
        MainActivity activity = loggedIn();
        GameController.JsBridge bridge = enterGame(activity);
        WebView game = gameView(activity);
        assertTrue(game.getSettings().getJavaScriptEnabled());
        // The link must carry, in order, a username with the sp_ prefix, a timestamp, a 32-hex
        // token, age, ccid and the package name; the actual URL is printed on failure.
        assertTrue(shadowOf(game).getLastLoadedUrl(), shadowOf(game).getLastLoadedUrl().matches(
                "http://localhost:8080/game/login\\?username=sp_\\d+&timestamp=\\d+&token=[0-9a-f]{32}&age=18&ccid=[^&]+&cdnm=com\\.pptxhwx\\.az"));
        assertEquals(View.GONE, visibility(activity, R.id.loginBtn));
        assertEquals(View.GONE, visibility(activity, R.id.img_back));
        // Both getters return sipu for this build.
        assertEquals("sipu", bridge.getPayFlag());
        assertEquals("sipu", bridge.getFlavorName());
    }

    @Test
    public void debugServerLinkWhenIsDebugSvrLink() {
        MainActivity activity = loggedIn();
        // The flag takes effect when the link is built at game entry, and is reset in finally so a
        // failure cannot leave the static switch on.
        RaldenorConfig.isDebugSvrLink = true;
        try {
            enterGame(activity);
        } finally {
            RaldenorConfig.isDebugSvrLink = false;
        }
        assertTrue(shadowOf(gameView(activity)).getLastLoadedUrl().startsWith("http://localhost:8081/test/game/login?username=sp_"));
    }

    @Test
    public void roleDataEventsGoToChannelExceptHeldExitRecord() {
        GameController.JsBridge bridge = enterGame(loggedIn());
        // Sends four dataType variants, a truncated JSON and an unregistered id; none may throw
        // out of the bridge.
        bridge.jsEvent(1001, ROLE_DATA);
        bridge.jsEvent(1001, ROLE_DATA.replace("\"dataType\":3", "\"dataType\":4"));
        bridge.jsEvent(1001, ROLE_DATA.replace("\"dataType\":3", "\"dataType\":5"));
        bridge.jsEvent(1001, ROLE_DATA.replace("\"dataType\":3", "\"dataType\":6"));
        bridge.jsEvent(1001, "{\"dataType\":");
        bridge.jsEvent(999, ROLE_DATA);

        // Only type 3 may show up as a report log, and type 4 must not; the MainController tag
        // gets exactly the two listed entries, in that order.
        List<String> sdkLogs = logs("RaldenorSDK");
        assertTrue(sdkLogs.contains("上报数据3"));
        assertFalse(sdkLogs.contains("上报数据4"));
        assertTrue(sdkLogs.contains("未注册的游戏事件:999"));
        assertEquals(Arrays.asList("validUser 12 type 5", "validUser 12 type 1"), logs("MainController"));
    }

    @Test
    public void payFromGameUnpaidShowsFailure() {
        MainActivity activity = loggedIn();
        GameController.JsBridge bridge = enterGame(activity);
        bridge.jsEvent(1001, ROLE_DATA);
        bridge.pay(GOODS);
        // pay raises the wait dialog before the channel answers; one second of idling brings the
        // failure toast with status and error code, and the dialog must be closed.
        AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.apk_pay_wait), shadowOf(wait).getMessage().toString());
        idle(1);
        assertEquals("STATUS: 404MSG: 购买失败 错误码:-18003", ShadowToast.getTextOfLatestToast());
        assertFalse(wait.isShowing());

        // An order the server does not create also ends the wait.
        bridge.pay(GOODS.replace("\"price\":\"6\"", "\"price\":\"0\""));
        idle(1);
        assertEquals("STATUS: 404MSG: 金额错误: 0", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void paidOrderReachesChannelInWrittenOrder() {
        GameController.JsBridge bridge = enterGame(loggedIn());
        bridge.jsEvent(1001, ROLE_DATA);
        // Sets the next pay code to 0; the order then ends with status 1 and the goods fields
        // copied from GOODS.
        MiCommplatform.getInstance().setNextPayCode(0);
        bridge.pay(GOODS);
        idle(1);
        PayOrder order = MasterAPI.getInstance().getPayOrder();
        assertEquals(1, order.getStatus());
        assertEquals("6", order.getMoney());
        assertEquals("order-7", order.getExtendInfo());
        assertTrue(order.toString(), order.toString().contains("proName=60 Gems, proId=gem60"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void badPayDataShowsTipWithoutOrder() {
        MainActivity activity = loggedIn();
        // Text that is not JSON gets the pay_err_0 toast.
        enterGame(activity).pay("not json");
        assertEquals(activity.getString(R.string.apk_pay_err_0), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromGameReturnsToLogin() {
        MainActivity activity = loggedIn();
        // Logout with empty data returns to login as backToLogin(false) does: WebView gone, button
        // shown, step at SDK login.
        enterGame(activity).logout("");
        assertTrue(ShadowToast.showedToast("登出成功"));
        assertNull(gameView(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.loginBtn));
        assertEquals(StepController.STEP_SDK_LOGIN, RaldenorSDK.ins().step.curr);
    }

    @Test
    public void ageIconShowsAgeNoticeThatCloses() {
        MainActivity activity = loggedIn();
        FrameLayout pages = activity.findViewById(R.id.fragmeLayout);
        // Two clicks still leave one page, because switchFragment clears the old page before
        // adding.
        activity.findViewById(R.id.img_age).performClick();
        activity.findViewById(R.id.img_age).performClick();
        assertEquals(1, pages.getChildCount());
        assertEquals(activity.getString(R.string.apk_agreeN_title3),
                ((TextView) pages.findViewById(R.id.xieyi_title_txt)).getText().toString());
        pages.findViewById(R.id.xieyi_close_iv).performClick();
        assertEquals(0, pages.getChildCount());
    }

    @Test
    public void backClosesPageThenExitsThroughThirdParty() {
        MainActivity activity = loggedIn();
        activity.findViewById(R.id.img_age).performClick();
        // The first press only closes the page; the second goes to the third-party exit, which
        // after a delay kills the process instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fragmeLayout)).getChildCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.onBackPressed();
        idle(1);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backBeforeThirdPartyInitFinishes() {
        MainActivity activity = launch();
        // Right after launch the steps wait at the permission request; back then finishes the
        // activity, the path taken while useThirdExit is false.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkScreensAndCertificationAnswerThroughMainController() {
        loggedIn();
        final List<String> answers = new ArrayList<>();
        // The lambdas record answers in call order; the null callback must be accepted without
        // adding an answer or throwing.
        SPGameController.getInstance().showCertification((status, res) -> answers.add("cert " + status));
        SPGameController.getInstance().getCertificationInfo((status, msg) -> answers.add("info " + status + " " + msg));
        SPGameController.getInstance().getCertificationInfo((com.sp.sdk.core.callback.GetCertificationInfoCallback) null);
        SPGameController.getInstance().getPersonalCenter();
        assertEquals(Arrays.asList("cert 404", "info 11 已成年"), answers);
        assertTrue(logs("MainController").get(1).startsWith("getPersonalCenter"));
    }
}
