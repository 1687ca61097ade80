// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;

/**
 * Serves one template view; render() builds a plain view with a close control.
 */
public class NativeTempletAd extends StandInAd {
    private final INativeTempletAdListener mListener;

    /**
     * size: the stand-in renders one size, so it takes none.
     */
    public NativeTempletAd(Context context, String posId, Object size, INativeTempletAdListener listener) {
        super(context, posId);
        mListener = listener;
    }

    public void loadAd() {
        load(() -> mListener.onAdSuccess(Collections.<INativeTempletAdView>singletonList(new TempletView())),
                (code, msg) -> mListener.onAdFailed(new NativeAdError(code, msg)));
    }

    private class TempletView implements INativeTempletAdView {
        private View mView;

        @Override
        public View getAdView() {
            return mView;
        }

        @Override
        public void render() {
            if (mView == null) {
                mView = adView("Ad " + mPosId, () -> mListener.onAdShow(this),
                        v -> mListener.onAdClick(this), v -> mListener.onAdClose(this));
            }
            post(() -> mListener.onRenderSuccess(this));
        }

        @Override
        public void destroy() {
            mView = null;
        }
    }
}
