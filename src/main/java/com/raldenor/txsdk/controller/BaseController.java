/*
 * Keeps the current activity, its application context, the login screen's views and at most one
 * wait dialog for the other controllers. Views are looked up by the index constants, so setViews
 * must run before any view or tips method, or they dereference a null array.
 */
package com.raldenor.txsdk.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 界面基础：Activity、Context、登录界面的 view 和等待框
 */
public class BaseController {
    // views 数组中的位置，与 MainActivity 传入的顺序一致
    public static final int TX_UPDATE = 0;
    public static final int IMG_BACK = 1;
    public static final int UPDATE_PROGRESS = 2;
    public static final int LOGIN_BTN = 3;
    public static final int VIDEO_VIEW = 4;
    public static final int MY_LAYOUT = 5;
    public static final int IMG_AGE = 6;

    public final Activity activity;
    public final Context context;
    private View[] views;
    private Dialog waitDialog;

    public BaseController(Activity activity) {
        this.activity = activity;
        // Toasts, preferences and file paths use this application context; dialogs use the
        // activity, since they need a window.
        this.context = activity.getApplicationContext();
    }

    public void setViews(View[] views) {
        this.views = views;
        //登录结果出来前不显示登录按钮
        setVisible(false, LOGIN_BTN);
    }

    View getView(int index) {
        return views[index];
    }

    /**
     * 显示或隐藏 view，没有的 view 为 null
     */
    void setVisible(boolean visible, int... indexes) {
        // Null entries are skipped, but an index past the array end still throws.
        for (int index : indexes) {
            if (views[index] != null) {
                views[index].setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showLoginBtn() {
        setVisible(true, LOGIN_BTN);
    }

    void setTips(String text) {
        if (views[TX_UPDATE] != null) {
            ((TextView) views[TX_UPDATE]).setText(text);
        }
    }

    void showWaitDialog(String text) {
        // Dismisses any dialog still showing first, so the field always points at the only shown
        // wait dialog.
        hideWaitDialog();
        // Not cancelable, so the back key cannot close it; only hideWaitDialog or the next
        // showWaitDialog does.
        waitDialog = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false).show();
    }

    public void hideWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
