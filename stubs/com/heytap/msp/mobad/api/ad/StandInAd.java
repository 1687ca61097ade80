// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.BiConsumer;

/**
 * What every stand-in ad shares: answers posted to the main looper, a load that fails for an
 * empty position id, and destroyAd cancelling what is pending.
 */
abstract class StandInAd {
    static final String TAG = "MobAd";
    static final int NO_POSITION_ID = 10001;

    final Context mContext;
    final String mPosId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    StandInAd(Context context, String posId) {
        mContext = context;
        mPosId = posId;
    }

    boolean hasPosId() {
        return !TextUtils.isEmpty(mPosId);
    }

    /**
     * Answers a load: loaded when there is a position id, else failed with a code and message.
     */
    void load(Runnable loaded, BiConsumer<Integer, String> failed) {
        // The answer is decided from the position id alone, on the next main-looper turn, where
        // the real SDK fetches an ad over the network and can fail for other reasons.
        post(() -> {
            if (hasPosId()) {
                loaded.run();
            } else {
                failed.accept(NO_POSITION_ID, "position id is empty");
            }
        });
    }

    void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void destroyAd() {
        Log.i(TAG, "destroy " + mPosId);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A plain ad view: the ad's title, with a close control beside it.
     */
    View adView(String title, final Runnable onShow, View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
        TextView text = new TextView(mContext);
        text.setText(title);
        text.setTextColor(Color.BLACK);
        layout.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(mContext);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(onClose);
        layout.addView(close);
        layout.setOnClickListener(onClick);
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Log.i(TAG, "show " + mPosId);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return layout;
    }
}
