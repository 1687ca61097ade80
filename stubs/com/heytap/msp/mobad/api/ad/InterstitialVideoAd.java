// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/**
 * A video that plays through at once when shown.
 */
public class InterstitialVideoAd extends StandInAd {
    private final IInterstitialVideoAdListener mListener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        mListener = listener;
    }

    public void loadAd() {
        load(mListener::onAdReady, mListener::onAdFailed);
    }

    public void showAd() {
        // All three callbacks fire in one task, where the real SDK reports completion and close
        // only as the video plays and is closed.
        post(() -> {
            mListener.onAdShow();
            mListener.onVideoPlayComplete();
            mListener.onAdClose();
        });
    }
}
