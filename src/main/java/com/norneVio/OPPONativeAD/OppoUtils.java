/*
 * Starts the ad SDK once with timed retries, keeps callers' listeners until it succeeds, and also
 * offers dp/sp conversion, screen size, stored app id and runtime permission helpers. init
 * resolves the app id, either saving the one it was given or reading the saved one. It then clears
 * the static flag and calls initSDK. Later calls either get onSuccess at once or join
 * listenerList. Each initSDK call schedules a retry on the handler; the SDK callback then either
 * notifies and clears all listeners, or schedules or gives up further attempts.
 */
package com.norneVio.OPPONativeAD;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.selnoVio.VigameLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class OppoUtils {
    public static final String TAG = "OPPO_AD";

    private static final String SP_NAME = "Config";

    /**
     * Static, unlike isInited and listenerList. It is set back to true only after the last retry
     * fails, which lets a later init start over.
     */
    private static boolean flag = true;//true while a new init may be started
    private static OppoUtils oppoUtils;

    private boolean isInited;//whether oppo inited success or not
    /**
     * The handler increments it before each retry, and no retry is scheduled once it reaches 3.
     */
    private int tryTime;//the number for try to init sdk

    private List<InitListener> listenerList = new ArrayList<>();
    private final int INIT_AGAIN = 0;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the singleton. It retries with the appid and context saved by init.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == INIT_AGAIN) {
                tryTime++;
                initSDK(appid, context);
            }
        }
    };

    private String appid;
    private Context context;

    //权限相关
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private boolean checkedPermission = false;

    /**
     * Lazy singleton; the first call creates the instance and every later call returns it.
     */
    public static OppoUtils getmInstance() {

        if (oppoUtils == null) {
            oppoUtils = new OppoUtils();
        }

        return oppoUtils;
    }

    public void init(String AppId, Context context, InitListener initListener) {
        VigameLog.d(TAG, "init oppo ad sdk");
        if (flag) {//the first init

            // For example, init("", ctx, l) with "x" stored uses "x". init(null, ...) with nothing
            // stored returns early, and l is neither kept nor called.
            if (AppId != null && !AppId.equals("")) {
                //if the AppId is not empty, store this AppId
                saveOPPOADAppId(AppId, context);
                VigameLog.d(TAG, "appid is not null, save appid:" + AppId);
            } else {
                //if the AppId was empty,get AppId from file
                AppId = getOPPOADAppId(context);
                VigameLog.d(TAG, "appid is null,get from SharedPreferences, get appid:" + AppId);
            }

            if (TextUtils.isEmpty(AppId)) {//no AppId available, cannot init
                return;
            }

            // Cleared before initSDK, so calls made while init is running take the else branch and
            // queue their listeners.
            flag = false;
            listenerList.add(initListener);
            appid = AppId;
            this.context = context;
            initSDK(AppId, context);

        } else {
            // After the final failure isInited is false and flag is true again. Listeners queued
            // earlier stay in the list and are called on a later success.
            if (isInited) {//if oppo was init success,callBack now!
                initListener.onSuccess();
            } else {//init still in progress, keep the callback until it succeeds
                listenerList.add(initListener);
            }
        }
    }

    private void initSDK(String AppId, Context context) {
        VigameLog.d(TAG, "initSDK");
        InitParams initParams = new InitParams.Builder().setDebug(false).build();

        // Schedules a retry 5 s ahead in case the SDK gives no answer; onSuccess and onFailed
        // remove any pending retry.
        if (tryTime < 3) {
            // The 5 s fallback retry and the 1 s retry after failure both go through the same
            // INIT_AGAIN message.
            handler.sendEmptyMessageDelayed(INIT_AGAIN, 5 * 1000);//5s to re-init sdk sign
        }
        MobAdManager.getInstance().init(context, AppId, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                VigameLog.d(TAG, "sdk init success");
                handler.removeMessages(INIT_AGAIN);
                isInited = true;
                // Every queued listener is called once and then removed; from now on isInited
                // makes init answer at once.
                if (listenerList.size() > 0) {
                    for (InitListener listener : listenerList) {
                        listener.onSuccess();
                    }
                    listenerList.clear();
                }
            }

            @Override
            public void onFailed(String msg) {
                VigameLog.d(TAG, "sdk init failed:" + msg);
                handler.removeMessages(INIT_AGAIN);
                // Counting from tryTime 0, failures schedule retries at 1, 2 and 3, so there are
                // at most four SDK init calls before it resets and gives up.
                if (tryTime < 3) {
                    handler.sendEmptyMessageDelayed(INIT_AGAIN, 1 * 1000);//1s to re-init sdk sign
                } else {
                    isInited = false;
                    flag = true;
                    tryTime = 0;
                }
            }
        });
        // Runs after every init attempt, whatever its result.
        closeAndroidPDialog();
    }

    /**
     * Uses reflection to set ActivityThread's mHiddenApiWarningShown field to true on the current
     * thread object. Any lookup or access error is caught and only printed.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the process-wide default socket factory for every HttpsURLConnection with one from
     * a newly built TLS context. Any exception is dropped.
     */
    private void handleSSLHandshake() {
        try {
            // Uses the platform's default trust managers and hostname verifier
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the system density, not any value set for this app. It adds 0.5 before cutting off the
     * fraction, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Math.round gives the same result as dip2px for positive input, for example 10 dp at 2.75
     * gives 28.
     */
    int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * scaledDensity includes the user's font scale, so 14 sp at 3.0 gives 42.5, which is cut to
     * 42.
     */
    public int sp2px(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public int getScreenHeight(Context context) {
        //屏幕高度，像素
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getScreenWidth(Context context) {
        //屏幕宽度，像素
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Stored under "appId" in "Config". apply writes to disk in the background, so the value may
     * not be on disk yet when this returns.
     */
    private void saveOPPOADAppId(String appid, Context context) {
        // multi-process mode so the stored value is reloaded across processes
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("appId", appid);
        edit.apply();
    }

    private String getOPPOADAppId(Context context) {
        // multi-process mode so the stored value is reloaded across processes
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        // Returns "" when nothing is stored, which init treats as no app id.
        return preferences.getString("appId", "");
    }


    /**
     * Runs once per instance, since the flag is set before any check, so a second call does
     * nothing even if the user refused. Below API 23 nothing is requested, and READ_PHONE_STATE is
     * asked for only below API 29. The answer reaches the activity with request code 100.
     */
    public void checkAndRequestPermissions(Activity activity) {
        if (checkedPermission) {
            return;
        }
        checkedPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
                }
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.GET_TASKS)!= PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.GET_TASKS);
            }
            if (mNeedRequestPMSList.size() > 0) {
                String[] permissions = new String[mNeedRequestPMSList.size()];
                mNeedRequestPMSList.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS_CODE);

            }
        }
    }

    /**
     * True only after an SDK success; failed attempts leave it false.
     */
    public boolean isInited() {
        return isInited;
    }

    public interface InitListener {
        void onSuccess();
    }
}
