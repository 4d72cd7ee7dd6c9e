/*
 * Handles the permission step: requestPermissions asks only for listed permissions not yet granted
 * and says whether to wait, and onRequestPermissionsResult moves the steps on to third-party init.
 */
package com.raldenor.txsdk.controller;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.raldenor.txsdk.RaldenorSDK;
import com.raldenor.txsdk.utils.MyLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 启动时申请的危险权限（与 AndroidManifest 中声明的一致）
 */
public class PermissionController {
    private static final int REQUEST_CODE = 1024;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 申请还没有授予的权限，没有要申请的返回 false
     */
    boolean requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        // Example: with READ_PHONE_STATE granted and WRITE_EXTERNAL_STORAGE not, only the storage
        // permission is requested.
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return true;
    }

    /**
     * 权限申请结果：不论是否授予，都进入下一步
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        StepController step = RaldenorSDK.ins().step;
        // Also ignores a result that comes after the steps have left STEP_PERMISSION, so a late or
        // repeated answer cannot rerun third-party init.
        if (requestCode != REQUEST_CODE || step.curr != StepController.STEP_PERMISSION) {
            return;
        }
        MyLogger.i("权限结果:" + Arrays.toString(permissions) + Arrays.toString(grantResults));
        step.goTo(StepController.STEP_THIRD_INIT);
    }
}
