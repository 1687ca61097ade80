// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * A banner: a plain view with a close control, showing once it is on screen.
 */
public class BannerAd extends StandInAd {
    private IBannerAdListener mListener;
    private View mView;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load(() -> mListener.onAdReady(), (code, msg) -> mListener.onAdFailed(code, msg));
    }

    public View getAdView() {
        if (mView == null) {
            mView = adView("Ad " + mPosId, () -> mListener.onAdShow(), v -> mListener.onAdClick(), v -> mListener.onAdClose());
        }
        return mView;
    }
}
