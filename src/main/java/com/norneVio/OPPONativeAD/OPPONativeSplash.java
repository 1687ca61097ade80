/*
 * Shows a full-screen native splash ad over the current activity and removes it on timeout, skip,
 * click or failure. There are two ways in: openSplash with ad data that was already fetched, or
 * openSplash with a position id, which loads a NativeAd whose AdListener passes the first valid
 * item on. initView attaches and binds the layout, fills in the app's own name, version and icon,
 * and starts two CountDownTimers. openByData picks an image URL, loads the bitmap, fills the ad
 * views and reports the show. Every exit goes through closeAD, which destroys the ad, stops the
 * timers, reports an open failure when no bitmap was shown, and then calls removeSplash to detach
 * the layout and notify OPPONativeAgent.
 */
package com.norneVio.OPPONativeAD;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.norneVio.ADAgents.OPPONativeAgent;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.oppo.R;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;

import java.util.List;

public class OPPONativeSplash {
    private static final String TAG = "OPPO_AD";

    /**
     * Static, so it is shared by every instance. initView sets it to true and removeSplash sets it
     * to false; the isApOpened() instance method only reads it.
     */
    public static boolean isApOpened = false;

    private ViewGroup splash_container;
    private TextView app_title, app_desc;
    private ImageView app_icon;
    private TextView skipView;
    private CountDownTimer countDownTimer;
    /**
     * Closes the splash if the ad image has not arrived in time. closeAD sets it to null, and the
     * bitmap callbacks in openByData treat null as a sign that the splash is already gone.
     */
    private CountDownTimer countDownTimerForLoad;

    private NativeAd mNativeAd = null;
    private String APP_TITLE = "";
    private String APP_DESC = "";

    private ADParam mADParam = null;
    private RelativeLayout mRootView = null;

    /**
     * Set only when a bitmap has been shown, and never reset, so it holds for the lifetime of the
     * instance. closeAD reads it to decide whether to report openFail.
     */
    private boolean isLoaded = false;

    /**
     * Only the first entry of a successful result is used. An empty, null or invalid list, and
     * both error callbacks, report onADTJ with 0,0 and close the splash.
     */
    public class AdListener implements INativeAdListener {
        @Override
        public void onAdSuccess(List<INativeAdData> list) {
            VigameLog.i(TAG, "OPPONativeAgent-loadSplash-onAdSuccess");
            if (list != null && list.size() > 0 && list.get(0) != null && list.get(0).isAdValid()) {
                INativeAdData data = list.get(0);
                openByData(data);
            } else {
                ADManager.getInstance().onADTJ(mADParam, 0, 0);
                closeAD();
            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            VigameLog.i(TAG, "OPPONativeAgent-loadSplash-onAdFailed" + nativeAdError.toString());

            ADManager.getInstance().onADTJ(mADParam, 0, 0);
            closeAD();
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
            VigameLog.i(TAG, "OPPONativeAgent-loadSplash-onAdError" + nativeAdError.toString() + "---" + iNativeAdData.toString());

            ADManager.getInstance().onADTJ(mADParam, 0, 0);
            closeAD();
        }
    }

    public OPPONativeSplash() {

    }

    /**
     * mADParam is stored before initView so that any later closeAD can report to it. This path
     * uses a 5 s display timer and a 4 s load timer, and null data is closed at once by
     * openByData.
     */
    public void openSplash(ADParam adParam, final INativeAdData mINativeAdData) {
        VigameLog.i(TAG, "openSplash - adparam=" + adParam.toString());
        mADParam = adParam;
        initView(false);
        openByData(mINativeAdData);
    }

    /**
     * Leaves mADParam as it is, so on a fresh instance closeAD skips openFail and setStatusClosed.
     * This path gives 9 s for both the display and the load timers.
     */
    public void openSplash(String id, String AppId, String AppKey) {
        VigameLog.i(TAG, "openSplash - id = " + id + " appId = " + AppId + "  appKey = " + AppKey);
        initView(true);
        showAd(VigameLoader.mActivity, id);
    }

    public boolean isApOpened() {
        return isApOpened;
    }

    private void initView(boolean fromId) {
        VigameLog.i(TAG, "initView ----  ");
        // Reuses the layout if the activity already contains it; otherwise it inflates a new one
        // and passes it to ADManager under "splash". The lookups below search the activity, so
        // they find the views only once the root is in its hierarchy.
        mRootView = VigameLoader.mActivity.findViewById(R.id.oppo_splash_layout);
        if (null == mRootView) {
            mRootView = (RelativeLayout) View.inflate(VigameLoader.mActivity, R.layout.activity_splash, null);

            ADManager.getInstance().addView("splash", mRootView);
        }

        splash_container = VigameLoader.mActivity.findViewById(R.id.splash_container);
        app_title = VigameLoader.mActivity.findViewById(R.id.app_title);
        app_desc = VigameLoader.mActivity.findViewById(R.id.app_desc);
        app_icon = VigameLoader.mActivity.findViewById(R.id.app_icon);
        skipView = VigameLoader.mActivity.findViewById(R.id.skip_view);
        skipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeAD();
            }
        });

        initAppInfo();

        // With fromId false the ad must load within 4000 ms, and the splash then closes at 5000
        // ms. With fromId true both timers run for 9000 ms.
        long countDownMillis = 0;
        if (fromId) {
            countDownMillis = 9000;
        } else {
            countDownMillis = 5000;
        }
        createTimer(countDownMillis);
        countDownTimer.start();

        long countDownMillisForLoad = 0;
        if (fromId) {
            countDownMillisForLoad = 9000;
        } else {
            countDownMillisForLoad = 4000;
        }
        createTimerForLoad(countDownMillisForLoad);
        countDownTimerForLoad.start();
        isApOpened = true;
    }

    /**
     * The view removal is posted to the root view, so it runs later on the UI thread. The status
     * change and the agent cleanup happen at once, before that posted work runs.
     */
    private void removeSplash() {
        VigameLog.i(TAG, "removeSplash");
        isApOpened = false;
        if (mRootView != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mRootView.removeAllViews();
                    mRootView.setVisibility(View.INVISIBLE);
                    if (mRootView.getParent() != null) {
                        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                    }
                }
            });
        }
        if (mADParam != null) {
            mADParam.setStatusClosed();
        }

        OPPONativeAgent.getInstance().cleanNativeSplash();
    }

    private void createTimer(long countDownMillis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks every 100 ms and shows whole seconds plus one, so 4350 ms left shows 5 and 900 ms
        // left shows 1.
        countDownTimer = new CountDownTimer(countDownMillis, 100) {
            @Override
            public void onTick(long milis) {
                skipView.setText("跳过" + (milis / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                closeAD();
            }
        };
    }

    private void createTimerForLoad(long countDownMillisForload) {
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }

        // Only onFinish matters here; onLoaded cancels this timer once the image is shown.
        countDownTimerForLoad = new CountDownTimer(countDownMillisForload, 100) {
            @Override
            public void onTick(long milis) {

            }

            @Override
            public void onFinish() {
                closeAD();
            }
        };
    }

    /**
     * Can be reached several times, from skip, either timer, a click or a failed load. The load
     * timer is set to null before removeSplash, so a bitmap that arrives afterwards is ignored.
     */
    private void closeAD() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }


        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
            countDownTimerForLoad = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mADParam != null) {
            // An ad counts as failed only if the bitmap never reached the screen; a shown ad that
            // is later skipped does not call openFail.
            if (isLoaded == false) {
                mADParam.openFail();
            }
        }

        removeSplash();
    }


    /**
     * The title and description are filled only while still empty, from the app label and
     * versionName. If the package is not found, the stack trace is printed and the views keep
     * their layout content.
     */
    private void initAppInfo() {
        try {
            PackageManager packageManager = VigameLoader.mActivity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(VigameLoader.mActivity.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            if (TextUtils.isEmpty(APP_TITLE)) {
                APP_TITLE = VigameLoader.mActivity.getResources().getString(labelRes);
            }
            if (TextUtils.isEmpty(APP_DESC)) {
                APP_DESC = packageInfo.versionName;
            }
            app_title.setText(APP_TITLE);
            app_desc.setText(APP_DESC);
            Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
            app_icon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or invalid data closes the splash at once, before any views are touched.
     */
    private void openByData(INativeAdData mINativeAdData) {
        VigameLog.i(TAG, "openByData ----  ");
        if (mINativeAdData != null ) {
            if (mINativeAdData.isAdValid() == false) {
                closeAD();
                return;
            }
        }else{
            closeAD();
            return;
        }

        final ImageView ivPic = splash_container.findViewById(R.id.img_pic);
        final TextView tvDesc = splash_container.findViewById(R.id.tv_desc);
        final TextView tvTitle = splash_container.findViewById(R.id.tv_title);
        LinearLayout llContanier = splash_container.findViewById(R.id.ll_contanier);
        RelativeLayout rlPic = splash_container.findViewById(R.id.rl_pic);

        // Takes the first icon file's URL. If there is none, it takes the first image file's URL,
        // which may still be null, and that leads to closeAD below.
        String iconUrl = null;
        if (null != mINativeAdData.getIconFiles() && mINativeAdData.getIconFiles().size() > 0 && mINativeAdData.getIconFiles().get(0).getUrl() != null) {
            iconUrl = mINativeAdData.getIconFiles().get(0).getUrl();
        } else {
            //如果iconUrl没有则可以尝试使用ImgUrl
            if (null != mINativeAdData.getImgFiles() && mINativeAdData.getImgFiles().size() > 0 && mINativeAdData.getImgFiles().get(0) != null) {
                iconUrl = mINativeAdData.getImgFiles().get(0).getUrl();
            }
        }


        if (iconUrl != null) {
            NormalLoadPictrue mNormalLoadPictrue = new NormalLoadPictrue(VigameLoader.mActivity);
            mNormalLoadPictrue.getPicture(iconUrl, new NormalLoadPictrue.PicLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    VigameLog.i(TAG, "onLoaded Bitmap----  ");
                    // Stops once closeAD has dropped the load timer: the splash is already gone.
                    if (countDownTimerForLoad == null) {
                        return;
                    }
                    // Stops only the load timer; the display countdown keeps running and closes
                    // the ad when it ends.
                    countDownTimerForLoad.cancel();
                    isLoaded = true;
                    ivPic.setImageBitmap(bitmap);
                    tvDesc.setText(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
                    tvTitle.setText(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
                    // The show is reported only after the image and texts are set, using the
                    // container that was filled.
                    mINativeAdData.onAdShow(splash_container);
                    if (mADParam != null) {
                        mADParam.openSuccess();
                    }
                    ADManager.getInstance().onADTJ(mADParam, 1, 1);
                }

                @Override
                public void onFail() {
                    // Ignores a failure that arrives after the splash has already closed.
                    if (countDownTimerForLoad != null) {
                        closeAD();
                    }
                }
            });
        } else {
            VigameLog.d(TAG, "mINativeAdData.getIconFiles().get(0).size() == 0");
            closeAD();
        }


        //register listener
        splash_container.setOnClickListener(new View.OnClickListener() {
            // Reports the click to the ad data, to the ADParam and as event 2 to ADManager, then
            // closes the splash.
            public void onClick(View view) {
                mINativeAdData.onAdClick(view);
                if (mADParam != null) {
                    mADParam.onClicked();
                }
                ADManager.getInstance().onADTJ(mADParam, 2, 1);
                closeAD();
            }
        });
    }

    /**
     * The NativeAd is kept in mNativeAd so that closeAD can destroy it; results arrive through
     * AdListener on a new instance.
     */
    public void showAd(Activity activity, String posId) {
        AdListener adListener = new AdListener();
        mNativeAd = new NativeAd(activity, posId, adListener);
        //ad data loading
        mNativeAd.loadAd();
        VigameLog.d(TAG, "SplashActivity showAd");
    }
}
