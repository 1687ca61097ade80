/*
 * Ends the splash screen. It starts the package's launch activity only when VigameLoader has no
 * live game activity, so a game that is already running is not started a second time. The splash
 * activity finishes in every case.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Intent;

import com.selnoVio.VigameLoader;

public class SplashManager {
    private static SplashManager mInstance;

    public static SplashManager getInstance() {
        if (mInstance == null) {
            mInstance = new SplashManager();
        }
        return mInstance;
    }

    /**
     * Leaves the splash for the game: the package's launch activity is started only when the
     * game's activity is not running, then the splash activity finishes.
     */
    public void onEnterMainActivity(Activity splashActivity) {
        if (VigameLoader.mActivity == null || VigameLoader.mActivity.isFinishing()) {
            Intent intent = splashActivity.getPackageManager().getLaunchIntentForPackage(splashActivity.getPackageName());
            // The launch intent is null when the package has no launcher activity; then the splash
            // just finishes.
            if (intent != null) {
                splashActivity.startActivity(intent);
            }
        }
        splashActivity.finish();
    }
}
