/*
 * Full-screen activity that shows one heytap splash ad, then hands control to the main activity
 * through SplashManager. onCreate reads the ADParam extra, initialises the SDK with its appid, and
 * starts the ad only from the init success callback; without the extra it moves on at once. The
 * activity is itself the SDK listener. A 9-second watchdog, the failure callbacks, dismissal and
 * the return from a click all end in toNextActivity, which cancels the watchdog before leaving.
 * jumpActivity and isSplashNotShow carry state between these callbacks.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.norneVio.SplashManager;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;

public class OppoSplashActivity  extends Activity implements  ISplashAdListener {
    private static final String TAG = "OPPO_AD";
    private SplashAd mSplashAd = null;
    private LandSplashAd mLandSplashAd = null;
    private String APP_TITLE = "";
    private String APP_DESC = "";

    private ADParam mADParam = null;
    /**
     * A click sets this so dismissal does not leave and onResume leaves instead; dismissal also
     * sets it.
     */
    private boolean jumpActivity = false;
    /**
     * onAdShow(String) clears this so the watchdog does nothing once an ad is visible.
     */
    private boolean isSplashNotShow = true;

    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VigameLog.i(TAG,"getRequestedOrientation = " + getRequestedOrientation());
        VigameLoader.setFullScreen(this);
        final ADParam adParam  = (ADParam) getIntent().getSerializableExtra("adparam");
        if (adParam!=null) {
            // startLoadAD runs only from this success callback, so neither the ad nor the watchdog
            // starts before init succeeds.
            OppoUtils.getmInstance().init(adParam.getValue("appid"), this, new OppoUtils.InitListener() {
                @Override
                public void onSuccess() {
                    startLoadAD(adParam);
                }
            });
        } else {
            toNextActivity();
        }

    }

    private void startLoadAD(ADParam adParam){
        // The param is kept for status updates, and the bg_splash_vigame drawable shown behind the
        // ad, only when the "isSplash" value is empty. Otherwise mADParam stays null, the status
        // calls below are skipped, and onADTJ receives null.
        if(TextUtils.isEmpty(adParam.getValue("isSplash"))){
            mADParam = adParam;
            getWindow().getDecorView().setBackgroundResource(getResources().getIdentifier("bg_splash_vigame", "drawable", getPackageName()));
        }
        initAppInfo();
        // The SDK fetch timeout is 3 seconds, well inside the 9-second watchdog below.
        SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(3 * 1000).setTitle(APP_TITLE).setDesc(APP_DESC).build();
        int screenOrientation = getResources().getConfiguration().orientation;
        // 定义一个Handler
        mHandler = new Handler();
        // 9秒后跳转主页面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if no ad was shown within 9 seconds. If another path leaves first,
                // toNextActivity has already removed this callback.
                if (isSplashNotShow) {
                    VigameLog.i(TAG, "time out");
                    if(mADParam!=null){
                        mADParam.openFail();
                    }
                    toNextActivity();
                }
            }
        }, 9000);
        // Constructing the ad object is the only request made; no separate load call follows, and
        // the results arrive through this activity's listener methods.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mSplashAd = new SplashAd(this, adParam.getCode(), this, splashAdParams);
        }else {
            mLandSplashAd = new LandSplashAd(this, adParam.getCode(), this, splashAdParams);
        }
    }



    private void toNextActivity() {
        if (mHandler != null) {
            // Removing every pending callback stops the watchdog from firing after leaving. This
            // method can run more than once, since onResume calls it whenever jumpActivity is set.
            mHandler.removeCallbacksAndMessages(null);
        }
        if(mADParam!=null){
            mADParam.setStatusClosed();
        }
        //进入第一个activity
        SplashManager.getInstance().onEnterMainActivity(this);
    }

    private void initAppInfo() {
        VigameLog.d(TAG, "initAppInfo");
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // Both fields start empty, so the first call fills them from the app label and
            // versionName. If the package lookup throws, they stay empty strings.
            if (TextUtils.isEmpty(APP_TITLE)) {
                APP_TITLE = getResources().getString(labelRes);
            }
            if (TextUtils.isEmpty(APP_DESC)) {
                APP_DESC = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        if (mLandSplashAd != null) {
            mLandSplashAd.destroyAd();
        }
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onAdDismissed() {
        VigameLog.i(TAG, "SplashAd:onAdDismissed");
        // After a click, jumpActivity is already true and leaving waits for onResume. Otherwise it
        // leaves now and sets the flag, so a later onResume leaves as well.
        if (!jumpActivity) {
            toNextActivity();
        }
        jumpActivity = true;
    }

    @Override
    public void onAdShow(String s) {
        VigameLog.i(TAG, "SplashAd:onAdShow");
        isSplashNotShow = false;
        if(mADParam!=null){
            mADParam.openSuccess();
        }
        // Both reports are sent even when mADParam is null.
        ADManager.getInstance().onADTJ(mADParam, 0, 1);
        ADManager.getInstance().onADTJ(mADParam, 1, 1);
    }

    @Override
    public void onAdShow() {
        VigameLog.i(TAG, "SplashAd:onAdShow()" );
    }

    @Override
    public void onAdFailed(String msg) {
        VigameLog.i(TAG, "SplashAd:onAdFailed  "+msg);
        if(mADParam!=null){
            mADParam.openFail();
        }
        ADManager.getInstance().onADTJ(mADParam, 0, 0);
        // Leaves at once, without waiting for the watchdog.
        toNextActivity();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        VigameLog.i(TAG, "SplashAd:onAdFailed  " +code+ " "+msg);
        if(mADParam!=null){
            mADParam.openFail();
        }
        ADManager.getInstance().onADTJ(mADParam, 0, 0);
        toNextActivity();
    }

    @Override
    public void onAdClick() {
        VigameLog.i(TAG, "SplashAd:onAdClick");
        if(mADParam!=null){
            mADParam.onClicked();
        }
        ADManager.getInstance().onADTJ(mADParam, 2, 1);
        // Leaving waits until this activity resumes after the click target, instead of happening
        // on dismissal.
        jumpActivity = true;
    }



    @Override
    protected void onResume() {
        VigameLog.i(TAG, "onResume ");
        super.onResume();
        if (jumpActivity) {
            toNextActivity();

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed, so they cannot skip the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
