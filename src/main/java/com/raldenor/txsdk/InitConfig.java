/*
 * Reads assets/raldenor_sdk.properties into one static Properties object at start-up and serves
 * its values by key to the rest of the SDK.
 */
package com.raldenor.txsdk;

import android.content.Context;

import com.raldenor.txsdk.utils.MyLogger;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK 配置，来自 assets/raldenor_sdk.properties
 */
public class InitConfig {
    private static final String SETTINGS = "raldenor_sdk.properties";
    private static final Properties settings = new Properties();

    static void load(Context context) {
        try (InputStream in = context.getAssets().open(SETTINGS)) {
            settings.load(in);
        } catch (Exception e) {
            MyLogger.e("读取配置失败:" + e);
        }
    }

    public static String getSetting(String key) {
        // A missing key, or any key after a failed load, gives an empty string, never null.
        return settings.getProperty(key, "");
    }
}
