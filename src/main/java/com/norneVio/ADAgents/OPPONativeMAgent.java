/*
 * Shows template native ads from the heytap mobad SDK as plaque interstitials, and starts
 * OppoSplashActivity for splash ads. A load builds a NativeTempletAd whose listener captures the
 * ADParam. On success it stores the first returned view in mTempletAdMap under the param's id.
 * Opening looks that view up and calls render(), and the rendered view reaches ADManager.addPlaque
 * from onRenderSuccess, sized by screen orientation. So loadIntersitial must succeed before
 * openIntersitial. closeIntersitial, called directly or from the SDK's close callback, destroys
 * the view and drops its entry.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.selnoVio.VigameLog;

import java.util.List;

public class OPPONativeMAgent {
    private static final String TAG = "OPPO_AD";

    private static final String AGENTNAME = "OPPONativeM";

    private Activity mActivity;

    /**
     * Keyed by adParam.getId(). An entry is added when a load succeeds and removed when a render
     * fails or the ad is closed.
     */
    private SparseArray<INativeTempletAdView> mTempletAdMap = new SparseArray<>();

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Reports success at once without fetching anything; the splash ad is requested only after
     * openSplash starts OppoSplashActivity.
     */
    public void loadSplash(ADParam adParam) {
        adParam.setStatusLoadSuccess();
    }

    /**
     * The ADParam goes in as a Serializable extra under "adparam", which OppoSplashActivity reads
     * back in onCreate.
     */
    public void openSplash(ADParam adParam) {
        // open Splash
        Intent intent = new Intent(mActivity, OppoSplashActivity.class);
        intent.putExtra("code", adParam.getCode());
        intent.putExtra("adparam", adParam);
        mActivity.startActivity(intent);
    }

    public void loadIntersitial(final ADParam adParam) {
        VigameLog.i(TAG, "loadIntersitial,adParam.getId()= " + adParam.getId());
        //新建样式模板类，回调接口，获取相关异步回调
        NativeTempletAd mNativeTempletAd = new NativeTempletAd(mActivity, adParam.getCode(), null, new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                VigameLog.i(TAG, "NativeTempletAd  onAdSuccess");
                // A null or empty list returns without storing a view, setting any status or
                // sending a report.
                if (null == list || list.size() <= 0) return;
                // Only the first view is kept; a second success for the same id replaces the
                // earlier map entry.
                INativeTempletAdView iNativeTempletAdView = list.get(0);
                mTempletAdMap.put(adParam.getId(), iNativeTempletAdView);
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                VigameLog.i(TAG, "NativeTempletAd onAdFailed : " + nativeAdError.toString());
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.setStatusLoadFail();
            }

            @Override
            public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                VigameLog.i(TAG, "NativeTempletAd onAdClick");
                ADManager.getInstance().onADTJ(adParam, 2, 1);
                adParam.onClicked();
            }

            @Override
            public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                VigameLog.i(TAG, "NativeTempletAd onAdShow");
            }

            @Override
            public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                VigameLog.i(TAG, "NativeTempletAd onAdClose");
                // The SDK's own close goes through closeIntersitial, so the plaque is removed, the
                // view destroyed and the entry dropped exactly as for a caller-initiated close.
                closeIntersitial(adParam);

            }

            @Override
            public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
                VigameLog.i(TAG, "NativeTempletAd onRenderSuccess");
                //获取渲染好的view,进行布局使用
                View adView = iNativeTempletAdView.getAdView();
                if (null != adView) {
                    VigameLog.i(TAG, "null != adView");
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);

                    // Portrait caps the width at 95% of the screen width and lets the height wrap:
                    // a 1080 px width gives (int)1026.0 = 1026. Landscape caps the height at 90%
                    // of the screen height and lets the width wrap: 1080 px gives 972.
                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        lp.width = (int) (OppoUtils.getmInstance().getScreenWidth(mActivity) * 0.95);
                        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        lp.height = (int) (OppoUtils.getmInstance().getScreenHeight(mActivity) * 0.9);
                    }
                    ADManager.getInstance().addPlaque(adView, adParam, lp);
                    ADManager.getInstance().onADTJ(adParam, 1, 1);
                    adParam.openSuccess();
                } else {
                    VigameLog.i(TAG, "null == adView");
                    adParam.openFail();
                    ADManager.getInstance().onADTJ(adParam, 0, 0);
                    // With the entry gone, a later openIntersitial for this id fails until a fresh
                    // load succeeds.
                    mTempletAdMap.remove(adParam.getId());

                }


            }

            @Override
            public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                VigameLog.i(TAG, "NativeTempletAd onRenderFailed : " + nativeAdError);
                adParam.openFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                mTempletAdMap.remove(adParam.getId());

            }
        });
        //加载广告
        mNativeTempletAd.loadAd();
    }

    /**
     * Only starts rendering; the outcome arrives later through onRenderSuccess or onRenderFailed
     * of the listener set in loadIntersitial.
     */
    public void openIntersitial(ADParam adParam) {
        VigameLog.i(TAG, "openIntersitial,adParam.getId()= " + adParam.getId());
        //渲染广告
        INativeTempletAdView iNativeTempletAdView = mTempletAdMap.get(adParam.getId());
        if (null != iNativeTempletAdView) {
            // The entry stays in the map until the ad closes, so opening the same id again before
            // that renders the same view again.
            iNativeTempletAdView.render();
        } else {
            VigameLog.e(TAG, "iNativeTempletAdView=null");
            // No stored view means this id never loaded successfully, or its view was already
            // closed or failed to render.
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 0, 0);
            mTempletAdMap.remove(adParam.getId());

        }
    }

    public void closeIntersitial(ADParam adParam) {
        // The plaque container is closed before the view is destroyed. setStatusClosed below runs
        // even when no view was stored for this id.
        ADManager.getInstance().closeAd("plaque");
        INativeTempletAdView iNativeTempletAdView = mTempletAdMap.get(adParam.getId());
        if (null != iNativeTempletAdView) {
            iNativeTempletAdView.destroy();
            mTempletAdMap.remove(adParam.getId());
        }
        adParam.setStatusClosed();
        VigameLog.i(TAG, "closeIntersitial");
    }
}
