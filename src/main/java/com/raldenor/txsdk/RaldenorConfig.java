package com.raldenor.txsdk;

/**
 * SDK 开关
 */
public class RaldenorConfig {
    /**
     * 进入游戏时使用测试服链接，正式包为 false
     */
    public static boolean isDebugSvrLink = false;
}
