package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game-center SDK's exit listener (the SDK's spelling is kept).
 */
public interface OnExitListner {
    void onExit(int code);
}
