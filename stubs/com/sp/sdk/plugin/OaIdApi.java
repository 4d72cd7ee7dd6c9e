package com.sp.sdk.plugin;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Sipu game SDK's device-id (OAID) plug-in (the real one is not served): it only
 * logs that it was started.
 */
public class OaIdApi {
    private static final OaIdApi INSTANCE = new OaIdApi();

    public static OaIdApi getInstance() {
        return INSTANCE;
    }

    public void initJLib(Context context) {
        Log.i("OaIdApi", "device-id plug-in stand-in started for " + context.getPackageName());
    }
}
