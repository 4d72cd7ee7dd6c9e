/*
 * Starts the app process and prepares it before the SDK runs. attachBaseContext runs first: it
 * installs MultiDex, initialises OaIdApi and gives each non-main process on Android P and above
 * its own WebView data directory, recreating a lock file that another process holds. onCreate then
 * sets a hidden-API warning flag through reflection and calls MainSDK.init with a new SPChannelAPI
 * as the channel.
 */
package com.sp.sdk.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sp.channel.SPChannelAPI;
import com.sp.sdk.plugin.OaIdApi;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        closeAndroidPDialog();
        // The application context and the SPChannelAPI instance are handed to MainSDK here; this
        // is where the channel implementation is chosen.
        MainSDK.init(this.getApplicationContext(), new SPChannelAPI(),false);
    }


    /**
     * android 9.0 hidden api 警告解除
     */
    private void closeAndroidPDialog(){
        try {
            // Each reflection block has its own try, so a failure in the first still lets the
            // second run.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Setting this flag to true on the current ActivityThread marks the hidden-API warning
            // as already shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext( base );
        // Runs before any other setup in this class so that classes in secondary dex files can be
        // loaded.
        MultiDex.install(this);
        OaIdApi.getInstance().initJLib( base );
        handleWebviewDir(this);
    }

    /**
     * 多进程使用webview时设置数据目录后缀，并处理被占用的锁文件
     * @param context
     */
    private  static void handleWebviewDir(Context context) {
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28, so
        // older versions skip this work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String suffix = "";
        try {
            String processName = getProcessName();
            String packageName = context.getPackageName();
            // Only processes whose name differs from the package get a suffix; an empty process
            // name falls back to the package name, so the suffix becomes "_" plus the package
            // name.
            if (!TextUtils.equals(packageName, processName)) {
                if (TextUtils.isEmpty(processName))
                    processName = packageName;
                // Called from attachBaseContext so that it runs before this process creates any
                // WebView.
                WebView.setDataDirectorySuffix(processName);
                suffix = "_" + processName;
            }
            tryLockOrRecreateFile(context, suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void tryLockOrRecreateFile(Context context, String suffix) {
        // For package com.game in process com.game:remote, the path is the data dir +
        // "/app_webview_com.game:remote/webview_data.lock"; the main process uses
        // "/app_webview/webview_data.lock".
        String dir = context.getDataDir().getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock";
        File lockFile = new File(dir);
        if (lockFile.exists()) {
            FileLock lock = null;
            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(lockFile, "rw");
                lock = file.getChannel().tryLock();
                // A null lock means another process holds the file, so it is deleted and created
                // again empty.
                if (lock == null) {
                    boolean deleted = lockFile.delete();//delete old
                    createFile(lockFile, deleted);
                } else {
                    // The lock is only a probe and is released at once.
                    lock.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any error the file is deleted if present and recreated only when that delete
                // succeeded.
                boolean deleted = lockFile.exists() ? lockFile.delete() : false;//delete old
                createFile(lockFile, deleted);
            } finally {
                try {
                    if (file != null)
                        file.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void createFile(File lockFile, boolean deleted) {
        try {
            // Creates the file only when the old one was removed and nothing has recreated it
            // since.
            if (deleted && !lockFile.exists())
                lockFile.createNewFile();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


}
