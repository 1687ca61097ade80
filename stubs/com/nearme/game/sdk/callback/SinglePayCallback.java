// Stand-in for OPPO's game SDK (sign-in and billing service, not rebuilt here): only what this module calls.
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback extends ApiCallback {
    void onCallCarrierPay(PayInfo payInfo, boolean success);
}
