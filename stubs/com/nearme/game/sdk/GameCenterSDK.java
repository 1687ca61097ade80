// Stand-in for OPPO's game SDK (sign-in and billing service, not rebuilt here): only what this module calls.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Signs the player in once the SDK has a secret. Real-name verification and payment stay in
 * force: the player is "not verified" and every payment is unpaid unless a test's own call sets
 * an age (setVerifiedAge) or a paying answer (setPaying). Answers are posted to the main looper.
 */
public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";

    private static GameCenterSDK sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAppSecret;
    private Context mContext;
    private boolean mLoggedIn;
    private Integer mVerifiedAge;
    private boolean mPaying;
    private int mPayCount;
    private int mJumpCount;

    public static void init(String appSecret, Context context) {
        getInstance().mAppSecret = appSecret;
        getInstance().mContext = context.getApplicationContext();
    }

    public static GameCenterSDK getInstance() {
        if (sInstance == null) {
            sInstance = new GameCenterSDK();
        }
        return sInstance;
    }

    public void doLogin(Activity activity, final ApiCallback callback) {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mAppSecret)) {
                callback.onFailure("sdk not initialised", 1001);
            } else {
                mLoggedIn = true;
                callback.onSuccess("login success");
            }
        });
    }

    /**
     * The ssoid is made once per install and kept in the SDK's preferences.
     */
    public void doGetTokenAndSsoid(final ApiCallback callback) {
        mHandler.post(() -> {
            if (!mLoggedIn) {
                callback.onFailure("not logged in", 1002);
                return;
            }
            SharedPreferences preferences = mContext.getSharedPreferences("nearme_game_sdk", Context.MODE_PRIVATE);
            String ssoid = preferences.getString("ssoid", null);
            if (ssoid == null) {
                ssoid = UUID.randomUUID().toString();
                preferences.edit().putString("ssoid", ssoid).apply();
            }
            try {
                // Each call makes a new random token here, where the real SDK returns one issued
                // by OPPO's account service.
                callback.onSuccess(new JSONObject().put("token", UUID.randomUUID().toString()).put("ssoid", ssoid).toString());
            } catch (JSONException e) {
                callback.onFailure(e.toString(), 1003);
            }
        });
    }

    public void doGetVerifiedInfo(final ApiCallback callback) {
        mHandler.post(() -> {
            if (mVerifiedAge == null) {
                callback.onFailure("not verified", 1004);
            } else {
                callback.onSuccess(String.valueOf(mVerifiedAge));
            }
        });
    }

    public void doSinglePay(Activity activity, final PayInfo payInfo, final SinglePayCallback callback) {
        mPayCount++;
        Log.i(TAG, "doSinglePay " + payInfo);
        mHandler.post(() -> {
            if (mPaying) {
                callback.onSuccess("paid");
            } else {
                callback.onFailure("unpaid", 1005);
            }
        });
    }

    public void onExit(Activity activity, final GameExitCallback callback) {
        // exitGame is called at once in this stub, where the real SDK first shows its own exit
        // dialog.
        mHandler.post(callback::exitGame);
    }

    public void jumpLeisureSubject() {
        // This stub only counts and logs the call, where the real SDK opens its game-center page.
        mJumpCount++;
        Log.i(TAG, "jumpLeisureSubject");
    }

    // For tests only: nothing in the program calls these.

    public void setVerifiedAge(Integer age) {
        mVerifiedAge = age;
    }

    public void setPaying(boolean paying) {
        mPaying = paying;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public int getPayCount() {
        return mPayCount;
    }

    public int getJumpCount() {
        return mJumpCount;
    }
}
