/*
 * Resolves a relative path inside txres under the app's files directory, e.g. "save/data.bin" to
 * <filesDir>/txres/save/data.bin; it creates nothing and needs base set.
 */
package com.raldenor.txsdk.res;

import com.raldenor.txsdk.RaldenorSDK;

import java.io.File;

/**
 * SDK 资源目录（应用 files 目录下）
 */
public class MyResourceHelper {
    public static final String RES_DIR = "txres";

    public static String getResAbsPath(String path) {
        File resDir = new File(RaldenorSDK.ins().base.context.getFilesDir(), RES_DIR);
        return new File(resDir, path).getAbsolutePath();
    }
}
