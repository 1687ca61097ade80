// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.params;

public class NativeAdError {
    private final int mCode;
    private final String mMsg;

    public NativeAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    @Override
    public String toString() {
        return "NativeAdError{code=" + mCode + ", msg=" + mMsg + "}";
    }
}
