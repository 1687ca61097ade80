// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * A splash ad fetched as soon as it is made: it covers the activity, then dismisses itself.
 */
public class SplashAd extends StandInAd {
    static final long SHOW_MILLIS = 3000;

    public SplashAd(final Activity activity, String posId, final ISplashAdListener listener, final SplashAdParams params) {
        super(activity, posId);
        post(() -> {
            if (!hasPosId()) {
                listener.onAdFailed(NO_POSITION_ID, "position id is empty");
                return;
            }
            TextView view = new TextView(activity);
            view.setText("Ad " + mPosId + "\n" + params.title + "\n" + params.desc);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
            view.setOnClickListener(v -> listener.onAdClick());
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow(mPosId);
            postDelayed(listener::onAdDismissed, SHOW_MILLIS);
        });
    }
}
