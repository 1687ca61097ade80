// Stand-in for OPPO's game SDK (sign-in and billing service, not rebuilt here): only what this module calls.
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    final String mOrder;
    final String mAttach;
    final int mAmount;
    String mProductName;
    String mProductDesc;
    String mCallbackUrl;
    boolean mShowCpSmsChannel;

    /**
     * amount: in fen.
     */
    public PayInfo(String order, String attach, int amount) {
        mOrder = order;
        mAttach = attach;
        mAmount = amount;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setProductDesc(String productDesc) {
        mProductDesc = productDesc;
    }

    public void setCallbackUrl(String callbackUrl) {
        mCallbackUrl = callbackUrl;
    }

    public void setShowCpSmsChannel(boolean show) {
        mShowCpSmsChannel = show;
    }

    @Override
    public String toString() {
        return "PayInfo{order=" + mOrder + ", amount=" + mAmount + ", product=" + mProductName + ", attach=" + mAttach + "}";
    }
}
