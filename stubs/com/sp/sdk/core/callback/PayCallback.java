package com.sp.sdk.core.callback;

import com.sp.sdk.entity.PayOrder;

/**
 * Stand-in for the Sipu game SDK's callback of this name (the real SDK is not served).
 */
public interface PayCallback {
    void onResult(PayOrder payOrder);
}
