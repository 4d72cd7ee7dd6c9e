package com.sp.sdk.core.callback;

/**
 * Stand-in for the Sipu game SDK's callback of this name (the real SDK is not served).
 */
public interface LogoutCallback {
    void onResult();
}
