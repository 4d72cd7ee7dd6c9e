package com.sp.sdk.core.callback;

import com.sp.sdk.entity.LoginResult;

/**
 * Stand-in for the Sipu game SDK's callback of this name (the real SDK is not served).
 */
public interface LoginCallback {
    void onResult(LoginResult loginResult);
}
