package com.sp.sdk.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Sipu game SDK's init parameters (the real SDK is not served): the game config
 * handed to a channel's onCreate.
 */
public class ConfigParams extends HashMap<Object, Object> {
    public ConfigParams(Map<?, ?> gameConfig) {
        super(gameConfig);
    }
}
