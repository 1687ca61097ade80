// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.Collections;

public class NativeAdvanceAd extends StandInAd {
    private final INativeAdvanceLoadListener mListener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        super(context, posId);
        mListener = listener;
    }

    public void loadAd() {
        load(() -> mListener.onAdSuccess(Collections.<INativeAdvanceData>singletonList(new StandInAdData(mPosId))), mListener::onAdFailed);
    }
}
