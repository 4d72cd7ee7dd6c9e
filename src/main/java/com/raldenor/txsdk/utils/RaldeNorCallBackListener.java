/*
 * Single-method callback for asynchronous SDK results, often passed null.
 */
package com.raldenor.txsdk.utils;

/**
 * SDK 通用回调
 */
public interface RaldeNorCallBackListener<T> {
    void onCallback(T value);
}
