/*
 * Mutable carrier for one payment, passed from the game through PayManager to the pay agent and
 * back. The game fills id, price, description, user data and context, and PayManager sets the
 * agent. The agent writes the result, pay code, trade id and reason. Nothing here checks values,
 * so every field keeps what its setter last received.
 */
package com.lanreLio;

import android.content.Context;

/**
 * One payment: what the game asks for (fee item id, price in fen, user data) and what the pay agent
 * makes of it (result, reason, trade id...), for the game to read.
 */
public class PayParams {
    private Context context;
    private int payId;
    /**
     * In fen, matched against a fee item's price: 600 is 6 yuan.
     */
    private int payPrice;
    private String payDesc;
    /**
     * Counts attempts from 1; PayManager passes a failure to the second pay only while this is
     * below its configured count.
     */
    private int payTimes = 1;
    private BasePayAgent payAgent;
    /**
     * Starts at 0, which getPayResult's table reads as paid, until the agent sets it.
     */
    private int payResult;
    private String payCode;
    private String tradeId;
    private String reason;
    private String reasonCode;
    /**
     * Carried through unchanged so the game can match a result to its request.
     */
    private String userdata;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public BasePayAgent getPayAgent() {
        return payAgent;
    }

    public void setPayAgent(BasePayAgent payAgent) {
        this.payAgent = payAgent;
    }

    /**
     * 0 paid, 1 failed, -2 before the agent's init, -3 unknown fee item, -4 no payment in the region.
     */
    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }
}
