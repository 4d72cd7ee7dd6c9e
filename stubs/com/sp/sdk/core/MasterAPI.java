/*
 * Answers login and order creation locally. platformLogin gives status 404 without a uid or
 * session, and otherwise status 1 with an MD5 token of appId, uid, session and Unix seconds.
 * channelPayOrder gives 404 for an unparsable or non-positive amount, and otherwise keeps a
 * status-7 order under a fresh UUID.
 */
package com.sp.sdk.core;

import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.entity.CPParams;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in for the Sipu platform server API (the real server is not reachable): the platform
 * login answers from the uid, session and appId it is given, and an order is created locally.
 */
public class MasterAPI {
    private static final MasterAPI INSTANCE = new MasterAPI();

    public boolean isRealAuth = false;
    private PayOrder payOrder;

    public static MasterAPI getInstance() {
        return INSTANCE;
    }

    public void platformLogin(CPParams cpParams, LoginCallback callback) {
        String uid = cpParams.get("uid");
        String session = cpParams.get("session");
        LoginResult result;
        if (uid == null || uid.isEmpty() || session == null || session.isEmpty()) {
            result = new LoginResult();
            result.setStatus(404);
            result.setMsg("登录参数缺少 uid 或 session");
        } else {
            long time = System.currentTimeMillis() / 1000;
            String username = "sp_" + uid;
            String token = md5(cpParams.get("appId") + ":" + uid + ":" + session + ":" + time);
            String resultStr = String.format("{\"status\":1,\"username\":\"%s\",\"timestamp\":%d,\"token\":\"%s\",\"session_id\":\"%s\"}",
                    username, time, token, session);
            result = new LoginResult(1, username, time, session, token, isRealAuth, resultStr);
        }
        callback.onResult(result);
    }

    public void channelPayOrder(String proName, String proId, String money, String orderId, String roleName,
                                String sessionId, PayCallback callback) {
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (Exception e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            callback.onResult(new PayOrder(404, "金额错误: " + money, null, proName, proId, money, orderId));
            return;
        }
        String newOrderId = UUID.randomUUID().toString().replace("-", "");
        payOrder = new PayOrder(7, "订单已创建", newOrderId, proName, proId, money, orderId);
        callback.onResult(payOrder);
    }

    public PayOrder getPayOrder() {
        return payOrder;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
