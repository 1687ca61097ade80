/*
 * Ad agent for the OPPO mobile ads SDK, adding banner and rewarded video to OPPONativeMAgent. Each
 * load builds a fresh SDK object whose listener stores it under the ADParam's id once ready,
 * records status on the ADParam and reports load, show or click to ADManager.onADTJ. Each open
 * looks the object up by that id and records an open failure when nothing is stored. Closing a
 * banner or finishing a video drops the object, so every open needs a new load. setActivity must
 * run before any load, since the SDK objects are built with the stored activity.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.selnoVio.VigameLog;

/**
 * The adapter's main agent. Splash and the native template interstitial come from
 * OPPONativeMAgent; this adds the banner and the rewarded video, each kept under its ADParam id.
 */
public class OPPOAgent extends OPPONativeMAgent {
    private static final String TAG = "OPPO_AD";

    /**
     * Set by setActivity; used to build SDK objects and to hide the system bars during a video.
     */
    private Activity mActivity;

    /**
     * Holds only ads that reported ready, keyed by ADParam id; a new put under the same id
     * replaces the entry.
     */
    private SparseArray<BannerAd> mBannerMap = new SparseArray<>();
    private SparseArray<RewardVideoAd> mVideoMap = new SparseArray<>();

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        mActivity = activity;
    }

    public void loadBanner(final ADParam adParam) {
        VigameLog.i(TAG, "loadBanner,adParam.getId()= " + adParam.getId());
        final BannerAd bannerAd = new BannerAd(mActivity, adParam.getCode());
        bannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                VigameLog.i(TAG, "BannerAd onAdReady");
                // Stored only here, so openBanner called before this callback fails with an open
                // failure.
                mBannerMap.put(adParam.getId(), bannerAd);
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdShow() {
                VigameLog.i(TAG, "BannerAd onAdShow");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                VigameLog.e(TAG, "BannerAd onAdFailed code:" + code + ", msg:" + msg);
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "BannerAd onAdClick");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onAdClose() {
                VigameLog.i(TAG, "BannerAd onAdClose");
                // The SDK's close button goes through closeBanner, so the overlay view and the SDK
                // object are removed together.
                closeBanner(adParam);
            }
        });
        bannerAd.loadAd();
    }

    /**
     * The open succeeds in onAdShow, once the banner's view is on screen.
     */
    public void openBanner(ADParam adParam) {
        VigameLog.i(TAG, "openBanner,adParam.getId()= " + adParam.getId());
        BannerAd bannerAd = mBannerMap.get(adParam.getId());
        if (bannerAd != null) {
            // Key banner50 places the view at the bottom centre and replaces any banner view shown
            // before.
            ADManager.getInstance().addView("banner50", bannerAd.getAdView());
        } else {
            VigameLog.e(TAG, "bannerAd=null");
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 1, 0);
        }
    }

    /**
     * Destroys the banner, so it must be loaded again before the next open.
     */
    public void closeBanner(ADParam adParam) {
        VigameLog.i(TAG, "closeBanner");
        // The view leaves the overlay first, and then the SDK object is destroyed and forgotten;
        // closing with nothing loaded still records closed.
        ADManager.getInstance().closeAd("banner50");
        BannerAd bannerAd = mBannerMap.get(adParam.getId());
        if (bannerAd != null) {
            bannerAd.destroyAd();
            mBannerMap.remove(adParam.getId());
        }
        adParam.setStatusClosed();
    }

    public void loadVideo(final ADParam adParam) {
        VigameLog.i(TAG, "loadVideo,adParam.getId()= " + adParam.getId());
        final RewardVideoAd rewardVideoAd = new RewardVideoAd(mActivity, adParam.getCode());
        rewardVideoAd.setAdListener(new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                VigameLog.i(TAG, "RewardVideoAd onAdSuccess");
                // As with banners, only a ready video is stored, so openVideo before this callback
                // fails.
                mVideoMap.put(adParam.getId(), rewardVideoAd);
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                VigameLog.e(TAG, "RewardVideoAd onAdFailed code:" + code + ", msg:" + msg);
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "RewardVideoAd onAdClick");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onVideoPlayStart() {
                VigameLog.i(TAG, "RewardVideoAd onVideoPlayStart");
                // The navigation bar is hidden before playback so the video fills the screen.
                hideVirtualButton(mActivity);
                // opened comes at playback start and openSuccess only with onReward, so a video
                // closed early ends as opened then closed, with no openSuccess.
                adParam.setStatusOpened();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onVideoPlayComplete() {
                // Completion only logs; the reward comes through onReward.
                VigameLog.i(TAG, "RewardVideoAd onVideoPlayComplete");
            }

            @Override
            public void onReward() {
                // The reward is what the game waits for: it counts as the successful open.
                VigameLog.i(TAG, "RewardVideoAd onReward");
                adParam.openSuccess();
            }

            @Override
            public void onVideoPlayClose() {
                VigameLog.i(TAG, "RewardVideoAd onVideoPlayClose");
                // A played video is used up: the next open needs a new load.
                mVideoMap.remove(adParam.getId());
                adParam.setStatusClosed();
            }
        });
        rewardVideoAd.loadAd();
    }

    public void openVideo(ADParam adParam) {
        VigameLog.i(TAG, "openVideo,adParam.getId()= " + adParam.getId());
        RewardVideoAd rewardVideoAd = mVideoMap.get(adParam.getId());
        if (rewardVideoAd != null) {
            // The outcome arrives through the listener set up in loadVideo.
            rewardVideoAd.showAd();
        } else {
            VigameLog.e(TAG, "rewardVideoAd=null");
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 1, 0);
        }
    }

    public void onDestroy(Activity activity) {
        VigameLog.i(TAG, "onDestroy");
        // Destroys every stored ad, banners and videos alike, and empties both maps so no stale
        // entry survives.
        for (int i = 0; i < mBannerMap.size(); i++) {
            mBannerMap.valueAt(i).destroyAd();
        }
        mBannerMap.clear();
        for (int i = 0; i < mVideoMap.size(); i++) {
            mVideoMap.valueAt(i).destroyAd();
        }
        mVideoMap.clear();
    }

    /**
     * Immersive full screen with the navigation bar hidden, as a full-screen video needs.
     */
    public static void hideVirtualButton(Activity activity) {
        // HIDE_NAVIGATION and FULLSCREEN hide the bars, IMMERSIVE_STICKY lets a swipe show them
        // only briefly, and the LAYOUT flags lay the content out as if the bars were gone so it
        // does not jump.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
