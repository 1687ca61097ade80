/*
 * Loads and shows interstitial video ads from the heytap mobad SDK, one load at a time. canLoad is
 * cleared when a load starts and set again only when that ad fails or closes, so a ready but
 * unshown ad also blocks new loads. A request arriving while blocked is parked in mADParam and
 * replayed from the failure or close callback. A ready ad is stored in mInterstitialVideoAdMap by
 * the param's id. openIntersitial finds it there and calls showAd, and closing removes it.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.SparseArray;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.selnoVio.VigameLog;

public class OPPOPlaqueVideoAgent {
    private static final String TAG = "OPPO_AD";
    private static final String AGENTNAME = "OPPOPlaqueVideo";

    private Activity mActivity;
    /**
     * Holds the ad from the most recent load. onAdReady stores this field's value, which matches
     * the listener's own ad because only one load runs at a time.
     */
    private InterstitialVideoAd mInterstitialVideoAd;
    /**
     * False from the start of a load until that ad fails or closes; onAdReady leaves it false.
     */
    private boolean canLoad = true;
    /**
     * Entries are added only by onAdReady and removed only by onAdClose.
     */
    private SparseArray<InterstitialVideoAd> mInterstitialVideoAdMap = new SparseArray<>();

    // load request received while another load was in progress
    ADParam mADParam;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void loadIntersitial(final ADParam adParam) {
        VigameLog.i(TAG, "loadIntersitial adParam.getId:" + adParam.getId());
        if (!canLoad) {
            // Only one parked request is kept, so a newer one overwrites an older one that has not
            // been replayed yet.
            mADParam = adParam;
            return;
        }
        mInterstitialVideoAd = new InterstitialVideoAd(mActivity, adParam.getCode(), new IInterstitialVideoAdListener() {
            @Override
            public void onAdReady() {
                VigameLog.i(TAG, "onAdReady");
                ADManager.getInstance().onADTJ(adParam, 0, 1);
                adParam.setStatusLoadSuccess();
                // canLoad stays false here, so loads requested between ready and close are parked
                // rather than started.
                mInterstitialVideoAdMap.put(adParam.getId(), mInterstitialVideoAd);
            }

            @Override
            public void onAdShow() {
                VigameLog.i(TAG, "onAdShow");
                OPPOAgent.hideVirtualButton(mActivity);
                adParam.setStatusOpened();
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onAdFailed(String msg) {
                canLoad = true;
                VigameLog.e(TAG,"onAdFailed:errMsg="+(msg==null?"":msg));
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);

                if (null!=mADParam){
                    // Replays the parked request now that canLoad is true. The replayed load
                    // clears canLoad again before mADParam is nulled, so it is not parked a second
                    // time.
                    loadIntersitial(mADParam);
                    mADParam=null;
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                canLoad = true;
                VigameLog.e(TAG, "onAdFailed code:" + code + ", msg:" + msg);
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);

                if (null!=mADParam){
                    loadIntersitial(mADParam);
                    mADParam=null;
                }
            }

            @Override
            public void onAdClose() {
                canLoad = true;
                VigameLog.i(TAG, "onAdClose");
                // With the entry gone, openIntersitial for this id fails until the id is loaded
                // again.
                mInterstitialVideoAdMap.remove(adParam.getId());
                adParam.setStatusClosed();
                if (null!=mADParam){
                    loadIntersitial(mADParam);
                    mADParam=null;
                }
            }

            @Override
            public void onVideoPlayComplete() {
                VigameLog.i(TAG, "onVideoPlayComplete");
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "onClicked");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }
        });
        canLoad = false;
        mInterstitialVideoAd.loadAd();
    }

    public void openIntersitial(ADParam adParam) {
        VigameLog.i(TAG, "openIntersitial adParam.getId:" + adParam.getId());
        InterstitialVideoAd interstitialVideoAd = mInterstitialVideoAdMap.get(adParam.getId());
        if (interstitialVideoAd != null) {
            interstitialVideoAd.showAd();
        } else {
            // Reached when the ad is not ready yet, its load failed or it already closed. Unlike
            // the load-failure path, no report is sent here.
            adParam.openFail();
        }

    }


}
