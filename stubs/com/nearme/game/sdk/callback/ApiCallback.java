// Stand-in for OPPO's game SDK (sign-in and billing service, not rebuilt here): only what this module calls.
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String result);

    void onFailure(String msg, int code);
}
