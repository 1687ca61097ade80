/*
 * Front for payment. init stores the activity and starts the one OppoAgent; pay stamps that agent
 * on the params and hands them over with the stored activity, so init must run first. Results come
 * back through onPayFinish, which logs them and may pass a failed payment to the second-pay
 * callback. The other methods run callbacks the game registered, keep the latest verification
 * result and finish the stored activity on exit.
 */
package com.lanreLio;

import android.app.Activity;

import com.lanreLio.PayAgents.OppoAgent;
import com.selnoVio.VigameLog;

/**
 * The game's entry to payment: it starts the OPPO pay agent, hands payments to it and runs what
 * the agent registered for exit, more games, real-name verification and the second pay.
 */
public class PayManager {
    private static final String TAG = "PayManager";

    private static PayManager mInstance;

    /**
     * Fixed to the OPPO agent; nothing here replaces it.
     */
    private final BasePayAgent mPayAgent = new OppoAgent();
    private Activity mActivity;

    private Runnable mOpenExitGameCallback;
    private Runnable mOpenMoreGameCallback;
    private Runnable mOpenCertificationCallback;
    private PaySecondCallback mPaySecondCallback;
    /**
     * Stays 0 until setSecondPay, and since payTimes starts at 1, no second pay happens before it
     * is set.
     */
    private int mSecondPay;
    /**
     * Boxed so that null can mean no verification result yet.
     */
    private Boolean mCertificationResult;

    public interface PaySecondCallback {
        void onPay(PayParams params);
    }

    public static PayManager getInstance() {
        if (mInstance == null) {
            mInstance = new PayManager();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        mPayAgent.init(activity);
    }

    /**
     * The result comes back in the params, through onPayFinish.
     */
    public void pay(PayParams params) {
        params.setPayAgent(mPayAgent);
        mPayAgent.pay(mActivity, params);
    }

    /**
     * A failed payment is paid once more through the second-pay callback while its payTimes is
     * below the second-pay count.
     */
    public void onPayFinish(PayParams params) {
        VigameLog.i(TAG, "onPayFinish id=" + params.getPayId() + " price=" + params.getPayPrice() + " times=" + params.getPayTimes()
                + " result=" + params.getPayResult() + " reason=" + params.getReason());
        // Only result 1 qualifies. With setSecondPay(2), a failure at payTimes 1 is handed on.
        // This method never changes payTimes, so a retry failing at 1 qualifies again.
        if (params.getPayResult() == 1 && params.getPayTimes() < mSecondPay && mPaySecondCallback != null) {
            mPaySecondCallback.onPay(params);
        }
    }

    public void onResume(Activity activity) {
        mPayAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        mPayAgent.onPause(activity);
    }

    public void setOpenExitGameCallback(Runnable callback) {
        mOpenExitGameCallback = callback;
    }

    public void setOpenMoreGameCallback(Runnable callback) {
        mOpenMoreGameCallback = callback;
    }

    public void setopenCertificationCallback(Runnable callback) {
        mOpenCertificationCallback = callback;
    }

    public void setPaySecondCallback(PaySecondCallback callback) {
        mPaySecondCallback = callback;
    }

    public void setSecondPay(int times) {
        mSecondPay = times;
    }

    public void openExitGame() {
        if (mOpenExitGameCallback != null) {
            mOpenExitGameCallback.run();
        } else {
            // With no exit callback registered, the game exits at once.
            onConfirmExitGame();
        }
    }

    public void openMoreGame() {
        if (mOpenMoreGameCallback != null) {
            // With no callback registered, the request is dropped.
            mOpenMoreGameCallback.run();
        }
    }

    public void openCertification() {
        if (mOpenCertificationCallback != null) {
            mOpenCertificationCallback.run();
        }
    }

    public void certificationResult(boolean verified) {
        VigameLog.i(TAG, "certificationResult " + verified);
        mCertificationResult = verified;
    }

    /**
     * The last real-name verification result, or null before any.
     */
    public Boolean getCertificationResult() {
        return mCertificationResult;
    }

    /**
     * Whether the framework's own (China Mobile) exit dialog is to be shown; this module has none.
     */
    public boolean isOpenCMExitGameCallback() {
        return false;
    }

    public void openCmExitGame() {
        onConfirmExitGame();
    }

    public void onConfirmExitGame() {
        VigameLog.i(TAG, "onConfirmExitGame");
        // Finishes the activity given to init.
        mActivity.finish();
    }
}
