/*
 * Static holder for the running game activity, plus a helper that makes an activity's window
 * full-screen with no title bar.
 */
package com.selnoVio;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class VigameLoader {
    /**
     * The game's running activity, set by VigameActivity when it is created.
     */
    public static Activity mActivity;

    /**
     * No title and full-screen flags. Must run before the activity sets any content view.
     */
    public static void setFullScreen(Activity activity) {
        // requestWindowFeature throws an AndroidRuntimeException once content has been added,
        // which is why the call order matters.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
