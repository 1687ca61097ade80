/*
 * Base for ad channels. ADManager creates the adapter and calls init, setActivity and loadAdSource
 * in that order, then forwards load, open and close requests. onBackPressed consumes nothing
 * unless overridden, and onInitFinish only logs the adapter's name.
 */
package com.norneVio;

import android.app.Activity;

import com.selnoVio.VigameLog;

/**
 * An ad channel: ADManager hands the game's ad requests to it.
 */
public abstract class BaseAdapter {
    protected Activity mActivity;

    public abstract boolean init(Activity activity);

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public abstract String getName();

    public void onDestroy(Activity activity) {
        // After this, mActivity stays null until setActivity is called again.
        mActivity = null;
    }

    /**
     * True when the adapter consumed the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public abstract void loadAdSource(ADSourceParam pSourceParam);

    public abstract void checkAd(ADParam adParam);

    public abstract void loadAD(ADParam adParam);

    public abstract void openAD(ADParam adParam);

    public abstract void closeAD(ADParam adParam);

    public void onInitFinish() {
        VigameLog.i("BaseAdapter", getName() + " adapter init finished");
    }
}
