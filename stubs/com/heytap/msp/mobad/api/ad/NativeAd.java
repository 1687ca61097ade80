// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;

public class NativeAd extends StandInAd {
    private final INativeAdListener mListener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(context, posId);
        mListener = listener;
    }

    public void loadAd() {
        load(() -> mListener.onAdSuccess(Collections.<INativeAdData>singletonList(new StandInAdData(mPosId))),
                (code, msg) -> mListener.onAdFailed(new NativeAdError(code, msg)));
    }
}
