/*
 * Carries a login answer; money is never set, so getMoney gives 0, and isIs_real_auth and
 * isRealAuth return the same flag.
 */
package com.sp.sdk.entity;

/**
 * Stand-in for the Sipu game SDK's login result (the real SDK is not served).
 */
public class LoginResult {
    private int status;
    private String username;
    private long timestamp;
    private double money;
    private String session_id;
    private String token;
    private String msg;
    private boolean is_real_auth;
    private String resultStr;

    public LoginResult() {
    }

    public LoginResult(int status, String username, long timestamp, String session_id, String token,
                       boolean is_real_auth, String resultStr) {
        this.status = status;
        this.username = username;
        this.timestamp = timestamp;
        this.session_id = session_id;
        this.token = token;
        this.is_real_auth = is_real_auth;
        this.resultStr = resultStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getMoney() {
        return money;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isIs_real_auth() {
        return is_real_auth;
    }

    public boolean isRealAuth() {
        return is_real_auth;
    }

    public String getResultStr() {
        return resultStr;
    }
}
