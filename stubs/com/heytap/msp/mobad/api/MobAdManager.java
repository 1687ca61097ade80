// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

/**
 * Starts for any non-empty app id and fails for an empty one; the answer is posted to the main
 * looper.
 */
public class MobAdManager {
    private static MobAdManager sInstance;

    public static MobAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new MobAdManager();
        }
        return sInstance;
    }

    public void init(Context context, final String appId, InitParams params, final IInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed("app id is empty");
            } else {
                Log.i("MobAdManager", "init " + appId);
                listener.onSuccess();
            }
        });
    }

    /**
     * This only logs, where the real manager releases the SDK.
     */
    public void exit(Context context) {
        Log.i("MobAdManager", "exit");
    }
}
