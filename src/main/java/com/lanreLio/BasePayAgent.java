/*
 * Base for payment channels. A subclass implements init and pay. It loads its fee items through
 * initFeeInfo from the asset named by getFeeInfoFileName, and marks itself ready with
 * onInitFinish. It reports each result through onPayFinish, which forwards the same PayParams to
 * PayManager's instance. onResume and onPause do nothing unless overridden.
 */
package com.lanreLio;

import android.app.Activity;

import com.selnoVio.VigameLog;

/**
 * A payment channel: PayManager hands the game's payments to it, and it hands each result back.
 */
public abstract class BasePayAgent {
    protected Activity mActivity;
    protected FeeInfo mFeeInfo;
    /**
     * Set only by onInitFinish and never cleared.
     */
    private boolean mInited;

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public abstract int getPayType();

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    /**
     * Loads the fee items from the agent's file in assets; false when it cannot be read.
     */
    public boolean initFeeInfo(Activity activity) {
        try {
            // A missing asset or a bad id or price throws before the assignment, so mFeeInfo keeps
            // its earlier value.
            mFeeInfo = FeeInfo.load(activity, getFeeInfoFileName());
            return true;
        } catch (Exception e) {
            VigameLog.e("BasePayAgent", "fee file " + getFeeInfoFileName() + " not read: " + e);
            return false;
        }
    }

    public void onInitFinish() {
        mInited = true;
    }

    public boolean isInited() {
        return mInited;
    }

    public void onPayFinish(PayParams payParams) {
        PayManager.getInstance().onPayFinish(payParams);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
