/*
 * Game activity that shows an empty FrameLayout and then hands its lifecycle events to the ad and
 * payment managers. onCreate publishes the activity through VigameLoader.mActivity and asks for
 * permissions before the ADManager and PayManager are initialised. Resume and pause go to
 * PayManager, back presses and destroy go to ADManager.
 */
package com.selnoVio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lanreLio.PayManager;
import com.norneVio.ADManager;
import com.norneVio.OPPONativeAD.OppoUtils;

/**
 * The launcher: an empty game screen that starts the ads and the payment and passes its life
 * cycle on to them.
 */
public class VigameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This FrameLayout is the first child of the content view; overlays added later sit above
        // it.
        setContentView(new FrameLayout(this));
        VigameLoader.mActivity = this;
        OppoUtils.getmInstance().checkAndRequestPermissions(this);
        ADManager.getInstance().init(this);
        PayManager.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PayManager's resume runs after super.onResume, while its pause runs before
        // super.onPause, so it always sees the activity in its resumed state.
        PayManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        PayManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Consumed while the native splash is open.
        if (!ADManager.getInstance().onBackPressed()) {
            // The default back action, which finishes the activity, runs only when ADManager
            // reports that it did not handle the press.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The ads are torn down while the activity is still valid, before super.onDestroy; the
        // tests expect this to make the ad SDK exit.
        ADManager.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
