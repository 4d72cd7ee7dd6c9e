package com.sp.sdk.entity;

import java.util.HashMap;

/**
 * Stand-in for the Sipu game SDK's login parameters (the real SDK is not served): the game's
 * CP name plus the named values a channel puts in for the platform login.
 */
public class CPParams extends HashMap<String, String> {
    public CPParams(String cpName) {
        put("cpName", cpName);
    }
}
