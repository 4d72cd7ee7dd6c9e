/*
 * Gets progress text during a file operation, then its result.
 */
package com.raldenor.txsdk.utils;

/**
 * 文件读写进度回调
 */
public interface TxFileReadHandler {
    void onComplete(Object obj);

    void onProgress(String progress);
}
