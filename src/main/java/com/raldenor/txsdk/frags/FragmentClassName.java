package com.raldenor.txsdk.frags;

/**
 * 弹出页面
 */
public enum FragmentClassName {
    /**
     * 协议页面，参数 "3" 为适龄提示
     */
    XIEYI
}
