/*
 * Compares the build flavor name with fixed names; at most one of the three checks is true.
 */
package com.raldenor.zjfm;

/**
 * 渠道判断
 */
public class FlavorUtils {
    public static boolean isSipu() {
        return "sipu".equals(BuildConfig.FLAVOR);
    }

    public static boolean isWeixin() {
        return "weixin".equals(BuildConfig.FLAVOR);
    }

    public static boolean isQudao() {
        return "qudao".equals(BuildConfig.FLAVOR);
    }
}
