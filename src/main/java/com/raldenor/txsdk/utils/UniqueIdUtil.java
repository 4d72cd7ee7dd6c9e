/*
 * Returns a per-device id for reports: ANDROID_ID when the platform gives one, otherwise a random
 * UUID saved in private preferences so that later calls return it.
 */
package com.raldenor.txsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识：ANDROID_ID，没有时用保存在本地的 UUID
 */
public class UniqueIdUtil {
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("txsdk", Context.MODE_PRIVATE);
        id = sp.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the value is already visible to the next
            // getString.
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }
}
