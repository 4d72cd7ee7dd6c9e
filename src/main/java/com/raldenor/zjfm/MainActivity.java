/*
 * Sets up the game's start screen and passes its events to RaldenorSDK. In onCreate it keeps the
 * screen on and drops the title bar, then calls preInitActivity. It wires the login and age-icon
 * clicks and calls initActivity with the view array and the fragment container. Next it installs
 * SipuProxy as the third-party proxy and hides the system bars. Later callbacks go first to the
 * SDK and then to that proxy, but the proxy is only reached while the third controller's state is
 * 1 or more.
 */
package com.raldenor.zjfm;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.controller.StepController;
import com.raldenor.txsdk.controller.ThirdSDKController;
import com.raldenor.txsdk.frags.FragmentClassName;
import com.raldenor.txsdk.frags.FragmentManager;
import com.raldenor.txsdk.utils.MyLogger;

public class MainActivity extends Activity {
    /**
     * Holds the Bundle from onCreate. onSaveInstanceState replaces it with the outgoing Bundle, so
     * it may be null on a first launch.
     */
    public Bundle savedState;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        this.savedState = savedState;
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        //sdk前置初始化Activity
        RaldenorSDK.ins().preInitActivity(this);

        TextView txUpdate = findViewById(R.id.txUpdate);
        ImageView imgBack = findViewById(R.id.img_back);
        ProgressBar updateProgress = findViewById(R.id.updateProgress);
        // The progress bar starts hidden and is passed to the SDK in the array below.
        updateProgress.setVisibility(View.INVISIBLE);
        Button loginBtn = findViewById(R.id.loginBtn);

        VideoView videoView = findViewById(R.id.videoView);
        RelativeLayout myLayout = findViewById(R.id.mylayout);

        ImageView imgAge = findViewById(R.id.img_age);

        //必须包含以下view对象，没有的着为null
        View[] views = {txUpdate, imgBack, updateProgress, loginBtn, videoView, myLayout, imgAge};
        //登录按钮
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step number decides the action. At STEP_LOGGED_IN a tap enters the game; at
                // any other step it starts the SDK login through the proxy.
                if (RaldenorSDK.ins().step.curr == StepController.STEP_LOGGED_IN) {
                    //已经登陆SDK，直接进入游戏
                    RaldenorSDK.ins().gameController.enterGame();
                } else {
                    //没有登录SDK，点击登陆，启动登录
                    MyLogger.i("点击登陆游戏，重新登录SDK");
                    RaldenorSDK.ins().third.proxy.preSDKLogin();
                }
            }
        });

        //点击年龄
        imgAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.i("click age icon ");
                //弹出协议界面
                FragmentManager.getIns().switchFragment(FragmentClassName.XIEYI, "3");
            }
        });

        // This container goes to initActivity as the place where SDK fragments are shown, such as
        // the XIEYI screen opened from the age icon.
        FrameLayout fragmentLayout = findViewById(R.id.fragmeLayout);

        //sdk初始化
        RaldenorSDK.ins().initActivity(this, views, fragmentLayout);


        //第三方设置
        RaldenorSDK.ins().third.setProxy(new SipuProxy());
        // This call goes through the SipuProxy set on the line above, so it has to run after
        // setProxy.
        RaldenorSDK.ins().third.proxy.methodInvoke("nobleLogAppStart", "");

        //隐藏HOME键
        hideBottomUIMenu();

        //统计上报
        RaldenorSDK.ins().postStepAPK("c-app-open", "start");

    }

    /**
     * Runs doStep on every start, and onActivityResult runs it again after returning from another
     * activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //sdk方法
        RaldenorSDK.ins().step.doStep();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        ////////////////////////////////sdk///////////////////////////////////////////
        RaldenorSDK.ins().permission.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //第三方回调
        final ThirdSDKController third = RaldenorSDK.ins().third;
        // While the third controller's state is below 1, the proxy is skipped and only the SDK
        // permission handler gets the result.
        if (third.getState() < 1) {
            return;
        }
        third.proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ////////////sdk///////////////
        RaldenorSDK.ins().step.doStep();
        //第三方回调
        final ThirdSDKController third = RaldenorSDK.ins().third;
        if (third.getState() < 1) {
            return;
        }
        third.proxy.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed is never called, so Back does not finish the activity. The SDK game
     * controller handles the key, and the proxy is told when the state is at least 1.
     */
    @Override
    public void onBackPressed() {
        //SDK方法
        RaldenorSDK.ins().gameController.onBackPressed();
        //第三方回调
        final ThirdSDKController third = RaldenorSDK.ins().third;
        if (third.getState() < 1) {
            return;
        }
        third.proxy.onActivityBackPress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        final ThirdSDKController third = RaldenorSDK.ins().third;
        if (third.getState() < 1) {
            return;
        }
        third.proxy.onActivityRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        final ThirdSDKController third = RaldenorSDK.ins().third;
        // The proxy sees the new intent before super.onNewIntent runs.
        if (third.getState() >= 1) {
            third.proxy.onActivityNewIntent(intent);
        }
        super.onNewIntent(intent);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.savedState = outState;
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按钮
        final View decorView = getWindow()
                .getDecorView();
        // The listener is set before the first hide, so any later return of the bars makes them
        // hide again.
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        MyLogger.i("docor view show : " + visibility);
                        //系统栏重新显示时再次隐藏
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            setHideVirtualKey();
                        }
                    }
                });
        setHideVirtualKey();

    }

    private void setHideVirtualKey() {

        final View decorView = getWindow().getDecorView();
        // The API level picks the flags. On 12 to 18 (for example 16) only the navigation bar is
        // hidden. On 11 or lower neither branch runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, IMMERSIVE_STICKY lets a swipe show the bars for a moment without
            // clearing these flags. The LAYOUT flags keep the content laid out at full-screen
            // size.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    @Override
    protected void onDestroy() {
        MyLogger.i("---------------应用即将退出!--------------");
        // Reports the exit step before super.onDestroy tears the activity down.
        RaldenorSDK.ins().postStepAPK("game exit by system", "start");
        super.onDestroy();
    }
}
