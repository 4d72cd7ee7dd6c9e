/*
 * Carries an order's result; only status and msg can change, and extendInfo holds what MasterAPI
 * passes as the game's order id.
 */
package com.sp.sdk.entity;

/**
 * Stand-in for the Sipu game SDK's pay order (the real SDK is not served).
 */
public class PayOrder {
    private int status;
    private String msg;
    private final String orderid;
    private final String proName;
    private final String proId;
    private final String money;
    private final String extendInfo;

    public PayOrder(int status, String msg, String orderid, String proName, String proId, String money, String extendInfo) {
        this.status = status;
        this.msg = msg;
        this.orderid = orderid;
        this.proName = proName;
        this.proId = proId;
        this.money = money;
        this.extendInfo = extendInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getMoney() {
        return money;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    @Override
    public String toString() {
        return "PayOrder{status=" + status + ", msg=" + msg + ", orderid=" + orderid + ", proName=" + proName
                + ", proId=" + proId + ", money=" + money + ", extendInfo=" + extendInfo + "}";
    }
}
