/*
 * Lazily created singleton that holds the application-wide Context once init has been called;
 * getContext returns null before that.
 */
package com.selnoVio;

import android.content.Context;

public class CoreManager {
    private static CoreManager mInstance;
    private Context mContext;

    public static CoreManager getInstance() {
        if (mInstance == null) {
            mInstance = new CoreManager();
        }
        return mInstance;
    }

    /**
     * Given the application context by VigameApplication when the program starts.
     */
    public void init(Context context) {
        // Storing the application context rather than the one passed in means the static singleton
        // never keeps an activity alive.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
