// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

/**
 * A rewarded video that plays through at once when shown.
 */
public class RewardVideoAd extends StandInAd {
    private IRewardVideoAdListener mListener;

    public RewardVideoAd(Context context, String posId) {
        super(context, posId);
    }

    public void setAdListener(IRewardVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load(() -> mListener.onAdSuccess(), (code, msg) -> mListener.onAdFailed(code, msg));
    }

    public void showAd() {
        // The reward comes in the same task as the start, where the real SDK grants it only after
        // the video has played.
        post(() -> {
            mListener.onVideoPlayStart();
            mListener.onVideoPlayComplete();
            mListener.onReward();
            mListener.onVideoPlayClose();
        });
    }
}
