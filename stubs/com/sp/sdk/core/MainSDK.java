package com.sp.sdk.core;

import android.content.Context;
import android.util.Log;

import com.sp.sdk.master.IChannelAPI;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the Sipu game SDK's entry (the real SDK is not served): keeps the channel that the
 * application registers and the game config shipped in assets/sp_game_config.properties.
 */
public class MainSDK {
    private static final String GAME_CONFIG = "sp_game_config.properties";
    private static IChannelAPI channel;
    private static final Properties gameConfig = new Properties();

    public static void init(Context context, IChannelAPI channelAPI, boolean debug) {
        channel = channelAPI;
        try (InputStream in = context.getAssets().open(GAME_CONFIG)) {
            gameConfig.load(in);
        } catch (Exception e) {
            Log.e("MainSDK", "game config not loaded: " + e);
        }
    }

    static IChannelAPI getChannel() {
        return channel;
    }

    public static Properties getGameConfig() {
        return gameConfig;
    }
}
