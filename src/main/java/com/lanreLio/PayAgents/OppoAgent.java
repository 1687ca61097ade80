/*
 * Connects the game's payment layer to GameCenterSDK and enforces age-based play and spending
 * limits on top of it. init stores the activity, builds four non-cancellable dialogs, initializes
 * the SDK, schedules a login six seconds later and registers exit, more-games, certification and
 * second-pay runnables with PayManager. Login runs doLogin then doGetTokenAndSsoid, which fills
 * userSsoid and isLogined; doRealNameVerifyAndSaveAge reads the age, maps it to AGE_TYPE and
 * persists it. pay and checkIfCanPlay both read that shared state, while onResume adds foreground
 * time per ssoid so checkIfCanPlay can block night play or play past the daily limit.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.selnoVio.VigameLog;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoAgent extends BasePayAgent {
    private static final String TAG = "OppoAgent";

    private boolean isInitCall;

    /**
     * Set by pay just before login so the purchase can resume; it is cleared after it fires, so
     * one login result triggers at most one retry.
     */
    private OnLoginCallback mOnLoginCallback;
    /**
     * Set by pay before a verification call; its success branch re-enters pay so all age checks
     * run again with the new AGE_TYPE.
     */
    private OnVerifyCallback mOnVerifyCallback;

    /**
     * Zero means no usable age; setAgeType maps it to AGE_TYPE_0, which checkIfCanPlay treats as
     * needing verification.
     */
    private int userAge = 0;
    /**
     * Key for the per-user game time and monthly amount kept by OppoUtils; it stays empty until
     * doGetTokenAndSsoid parses an ssoid and goes back to empty on any login failure.
     */
    private String userSsoid = "";
    private boolean isLogined = false;
    private boolean isRealNameVerified = false;
    /**
     * AGE_TYPE_8_16 is the distinct code 816, not a range, so AGE_TYPE must only be compared for
     * equality; AGE_TYPE_0 marks an unverified user.
     */
    public final static int AGE_TYPE_0 = 0;
    public final static int AGE_TYPE_8 = 8;
    public final static int AGE_TYPE_8_16 = 816;
    public final static int AGE_TYPE_16 = 16;
    public final static int AGE_TYPE_18 = 18;
    public int AGE_TYPE = AGE_TYPE_0;

    /**
     * Millisecond timestamps; onResume uses pauseTime minus resumeTime as the length of the last
     * foreground stretch.
     */
    private long resumeTime = 0;
    private long pauseTime = 0;

    /**
     * True from doLogin until a token or verification callback returns; checkIfCanPlay does
     * nothing while it is set. A successful doLogin leaves it set until doGetTokenAndSsoid
     * answers.
     */
    private boolean isLoginingAndRealNameVerifing = false;
    /**
     * Keeps onResume and the verification result from stacking a second blocking dialog; cleared
     * by dismissAllDialog and by the verify dialog's confirm button.
     */
    private boolean isDialogShowing = false;
    /**
     * Zeroes the first measured interval: if onPause ran before the first onResume, resumeTime is
     * still 0 and the difference would be a whole epoch timestamp.
     */
    private boolean isFirstOnResume = true;

    /**
     * Built once in init, only when mActivity was null, and shown by checkIfCanPlay.
     */
    private AlertDialog finishDialog;
    private AlertDialog realNameVerifyDialog;
    private AlertDialog threeHoursDialog;
    private AlertDialog oneAndAHalfHoursDialog;

    /**
     * Second login step, run after doLogin succeeds. Success parses the JSON field "ssoid", marks
     * the user logged in and fires the pending login callback; a parse error or SDK failure clears
     * the ssoid and fires the fail path. Every branch clears isLoginingAndRealNameVerifing, and
     * none of them starts real-name verification.
     */
    public void doGetTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                isLoginingAndRealNameVerifing = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String ssoid = jsonObject.getString("ssoid");
                    Log.e(TAG, "获取用户唯一标识成功，ssoid：" + ssoid);

                    // Stored before the callback runs, so a retried pay already tracks amounts
                    // under this ssoid.
                    userSsoid = ssoid;
                    isLogined = true;
                    if (mOnLoginCallback != null) {
                        mOnLoginCallback.onLoginSuccess();
                        mOnLoginCallback = null;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "解析用户唯一标识失败");
                    isLogined = false;
                    if (mOnLoginCallback != null) {
                        mOnLoginCallback.onLoginFail();
                        mOnLoginCallback = null;
                    }

                    userSsoid = "";
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s, int i) {
                isLoginingAndRealNameVerifing = false;
                Log.e(TAG, "获取用户唯一标识失败");
                isLogined = false;
                if (mOnLoginCallback != null) {
                    mOnLoginCallback.onLoginFail();
                    mOnLoginCallback = null;
                }

                userSsoid = "";
            }
        });
    }

    /**
     * Implemented only by pay in this class, to resume or refuse a purchase after login.
     */
    public interface OnLoginCallback {
        void onLoginSuccess();

        void onLoginFail();
    }

    /**
     * Implemented only by pay in this class, to resume or refuse a purchase after verification.
     */
    public interface OnVerifyCallback {
        void onRealNameVerifySuccess();

        void onRealNameVerifyFail();
    }

    /**
     * Returns -1 when no age was ever stored; init treats any negative value as "never verified".
     */
    int getSavedAge() {
        SharedPreferences perference = mActivity
                .getSharedPreferences("oppo_user_age", Activity.MODE_PRIVATE);
        return perference.getInt("user_age", -1);
    }

    /**
     * Persists only; it does not change the userAge field. apply() writes asynchronously, so a
     * read straight after may still hit the old file state.
     */
    void setUserAge(int age) {
        SharedPreferences.Editor ed = mActivity.getSharedPreferences(
                "oppo_user_age", Activity.MODE_PRIVATE).edit();
        ed.putInt("user_age", age);
        ed.apply();

    }

    /**
     * Asks the SDK for the verified age. On success the result string must parse as an int; that
     * age sets userAge and AGE_TYPE, reports success to PayManager, drops the certification
     * runnable and is saved. A non-numeric result takes the catch branch and acts as age 0.
     */
    private void doRealNameVerifyAndSaveAge() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                isLoginingAndRealNameVerifing = false;
                try {
                    // For example "14" gives 14 and AGE_TYPE_8_16; "abc" throws
                    // NumberFormatException and lands in the catch below.
                    int age = Integer.parseInt(result);
                    userAge = age;

                    Log.e(TAG, "已实名认证，获取用户年龄成功,age= " + age);
                    setAgeType();
                    isRealNameVerified = true;
                    if (mOnVerifyCallback != null) {
                        mOnVerifyCallback.onRealNameVerifySuccess();
                    }

                    PayManager.getInstance().certificationResult(true);
                    // Cleared so PayManager no longer holds the verification runnable registered
                    // by init.
                    PayManager.getInstance().setopenCertificationCallback(null);

                    setUserAge(userAge);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析年龄失败");
                    userAge = 0;
                    setAgeType();
                    isRealNameVerified = false;
                    if (mOnVerifyCallback != null) {
                        mOnVerifyCallback.onRealNameVerifyFail();
                    }
                    PayManager.getInstance().certificationResult(false);
                }

                // After a success or parse failure, re-evaluates play limits, unless a blocking
                // dialog is already up.
                if (!isDialogShowing) {
                    checkIfCanPlay();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                isLoginingAndRealNameVerifing = false;
                PayManager.getInstance().certificationResult(false);
                Log.e(TAG, "未实名认证，获取用户年龄失败");
                Log.e(TAG, "resultMsg = " + msg + "  resultCode = " + code);
                // Only AGE_TYPE is reset here; userAge keeps its old value and checkIfCanPlay is
                // not called from this path.
                AGE_TYPE = AGE_TYPE_0;

                isRealNameVerified = false;
                if (mOnVerifyCallback != null) {
                    mOnVerifyCallback.onRealNameVerifyFail();
                }
            }
        });
    }

    /**
     * Maps userAge to a band: 0 gives AGE_TYPE_0, below 8 (negatives too) AGE_TYPE_8, 8-15
     * AGE_TYPE_8_16, 16-17 AGE_TYPE_16, 18 and up AGE_TYPE_18. Example: 16 fails the first three
     * tests and becomes AGE_TYPE_16.
     */
    private void setAgeType() {
        if (userAge == 0) {
            AGE_TYPE = AGE_TYPE_0;
        } else if (userAge < 8) {
            AGE_TYPE = AGE_TYPE_8;
        } else if (userAge >= 8 && userAge < 16) {
            AGE_TYPE = AGE_TYPE_8_16;
        } else if (userAge >= 16 && userAge < 18) {
            AGE_TYPE = AGE_TYPE_16;
        } else if (userAge >= 18) {
            AGE_TYPE = AGE_TYPE_18;
        }
    }

    /**
     * Starts the two-step login; success hands off to doGetTokenAndSsoid, which clears the
     * in-progress flag and fires the callback, while failure does both here.
     */
    private void doLogin(Activity activity) {
        isLoginingAndRealNameVerifing = true;
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "登录成功");
                doGetTokenAndSsoid();
            }

            @Override
            public void onFailure(String s, int i) {
                isLoginingAndRealNameVerifing = false;
                isLogined = false;
                if (mOnLoginCallback != null) {
                    mOnLoginCallback.onLoginFail();
                    mOnLoginCallback = null;
                }
                Log.e(TAG, "登录失败");
            }
        });
    }

    @Override
    public String getFeeInfoFileName() {
        return PAYFILE;
    }


    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }

    /**
     * SDK setup runs only the first time an activity is supplied, guarded by mActivity being null;
     * initFeeInfo runs on every call and alone decides the return value.
     */
    @Override
    public boolean init(final Activity activity) {
        isInitCall = true;
        if (mActivity == null) {
            if (activity != null) {
                mActivity = activity;
                initFinishDialog(activity);
                initRealNameVerifyDialog(activity);
                initThreeHoursDialog(activity);
                initOnePointFiveDialog(activity);

                // The secret comes from the app meta-data; replace strips every occurrence of
                // "wb_", not only a leading one, before the key is passed on.
                String appKey = Utils.getMateDate(activity, "wb_oppo_app_secret");
                if (appKey != null && appKey.length() > 0) {
                    appKey = appKey.replace("wb_", "");
                    GameCenterSDK.init(appKey, activity);
                    // new Handler() binds to the calling thread's Looper, so init must run on a
                    // Looper thread such as the UI thread; the login starts 6000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doLogin(activity);
                        }
                    }, 6000);

                    // On exit the SDK's own exit flow runs first; its exitGame callback then takes
                    // PayManager's alternate exit path when enabled, else the normal confirm.
                    PayManager.getInstance().setOpenExitGameCallback(new Runnable() {
                        @Override
                        public void run() {
                            GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
                                @Override
                                public void exitGame() {
                                    if (PayManager.getInstance().isOpenCMExitGameCallback()) {
                                        PayManager.getInstance().openCmExitGame();
                                    } else {
                                        PayManager.getInstance().onConfirmExitGame();
                                    }
                                }
                            });
                        }
                    });

                    PayManager.getInstance().setOpenMoreGameCallback(new Runnable() {
                        @Override
                        public void run() {
                            GameCenterSDK.getInstance().jumpLeisureSubject();
                        }
                    });

                    // A stored age of 0 or more skips registering the certification runnable;
                    // userAge and AGE_TYPE are not loaded from it.
                    int oppo_store_age = getSavedAge();
                    if (oppo_store_age < 0) {
                        PayManager.getInstance().setopenCertificationCallback(new Runnable() {
                            @Override
                            public void run() {

                                doRealNameVerifyAndSaveAge();
                            }
                        });
                    }

                    // Repeat purchases build fresh PayParams copying context, id, price and
                    // description, mark payTimes as 2 and route them back through pay on the init
                    // activity.
                    PayManager.getInstance().setSecondPay(2);
                    PayManager.getInstance().setPaySecondCallback(new PayManager.PaySecondCallback() {
                        @Override
                        public void onPay(PayParams params) {
                            PayParams payParams = new PayParams();
                            payParams.setContext(params.getContext());
                            payParams.setPayId(params.getPayId());
                            payParams.setPayPrice(params.getPayPrice());
                            payParams.setPayDesc(params.getPayDesc());
                            payParams.setPayTimes(2);
                            payParams.setPayAgent(OppoAgent.this);

                            pay(activity, payParams);
                        }
                    });

                    VigameLog.e(TAG, "渠道sdk初始化成功");
                } else {
                    VigameLog.e(TAG, "渠道sdk初始化失败，appkey为空");
                }
            }
        }

        // Reached even when activity is null or the app key is missing, so fee data can load
        // without the SDK.
        if (initFeeInfo(activity)) {
            onInitFinish();
            return true;
        }

        return false;
    }

    /**
     * Night-time block: the only button finishes the activity and exits the process;
     * setCancelable(false) stops back from dismissing it.
     */
    private void initFinishDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("未成年人于每日22时到次日8时禁止登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.finish();
                System.exit(0);
            }
        });
        finishDialog = builder.create();
        finishDialog.setCancelable(false);
    }

    /**
     * Shown to unverified users. Confirm retries login if needed, otherwise verification, then
     * clears isDialogShowing so the result can re-run checkIfCanPlay; cancel exits the process.
     */
    private void initRealNameVerifyDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("请完成实名认证后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (!isLogined) {
                    doLogin(activity);
                } else {
                    doRealNameVerifyAndSaveAge();
                }
                dialog.dismiss();
                isDialogShowing = false;
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
                System.exit(0);
            }
        });
        realNameVerifyDialog = builder.create();
        realNameVerifyDialog.setCancelable(false);
    }

    /**
     * Holiday daily-time block; confirming exits the process.
     */
    private void initThreeHoursDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("未成年法定节假日每日游戏时间不得超过3小时");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.finish();
                System.exit(0);
            }
        });
        threeHoursDialog = builder.create();
        threeHoursDialog.setCancelable(false);
    }

    /**
     * Non-holiday daily-time block; confirming exits the process.
     */
    private void initOnePointFiveDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("未成年人非法定节假日每日游戏时间不得超过1.5小时");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.finish();
                System.exit(0);
            }
        });
        oneAndAHalfHoursDialog = builder.create();
        oneAndAHalfHoursDialog.setCancelable(false);
    }

    /**
     * Run on pause; clearing isDialogShowing lets the next onResume run checkIfCanPlay and show
     * the right dialog again.
     */
    private void dismissAllDialog() {
        if (finishDialog != null)
            finishDialog.dismiss();
        if (realNameVerifyDialog != null)
            realNameVerifyDialog.dismiss();
        if (threeHoursDialog != null)
            threeHoursDialog.dismiss();
        if (oneAndAHalfHoursDialog != null)
            oneAndAHalfHoursDialog.dismiss();
        isDialogShowing = false;
    }

    private void setOnLoginCallback(OnLoginCallback callback) {
        this.mOnLoginCallback = callback;
    }

    private void setOnVerifyCallback(OnVerifyCallback callback) {
        this.mOnVerifyCallback = callback;
    }

    /**
     * Result codes set here: 0 success, 1 refused or failed, -2 not initialized, -3 unknown fee
     * item or missing description, -4 carrier payment unavailable. Every path ends in onPayFinish,
     * except login and verification, which defer it to their callbacks.
     */
    @Override
    public void pay(final Activity activity, final PayParams payParams) {
        if (!isInited()) {
            payParams.setPayResult(-2);
            onPayFinish(payParams);
            return;
        }
        // Looks up the fee item by pay id and price together, so a known id with a different price
        // still yields null.
        FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payParams.getPayId(),
                payParams.getPayPrice());

        if (feeItem == null) {
            payParams.setPayResult(-3);
            onPayFinish(payParams);
        } else {
            // Under age limits a purchase needs, in order, a login, a real-name verification and
            // an age of at least 8; the first two re-enter pay once the async step succeeds.
            if (OppoUtils.isAgeLimited()) {
                if (!isLogined) {
                    setOnLoginCallback(new OnLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            pay(activity, payParams);
                        }

                        @Override
                        public void onLoginFail() {
                            Toast.makeText(activity, "支付需登录且完成实名认证", Toast.LENGTH_SHORT).show();
                            payParams.setPayResult(1);
                            onPayFinish(payParams);
                        }
                    });
                    doLogin(activity);
                    return;
                } else if (!isRealNameVerified) {
                    setOnVerifyCallback(new OnVerifyCallback() {
                        @Override
                        public void onRealNameVerifySuccess() {
                            pay(activity, payParams);
                        }

                        @Override
                        public void onRealNameVerifyFail() {
                            Toast.makeText(activity, "支付需登录且完成实名认证", Toast.LENGTH_SHORT).show();
                            payParams.setPayResult(1);
                            onPayFinish(payParams);
                        }
                    });

                    doRealNameVerifyAndSaveAge();
                    return;
                } else if (AGE_TYPE == AGE_TYPE_8) {
                    Toast.makeText(activity, "不得为未满8周岁的用户提供游戏付费服务", Toast.LENGTH_SHORT).show();
                    payParams.setPayResult(1);
                    onPayFinish(payParams);
                    return;
                }
            }
            String price = feeItem.getCode();
            String desc = feeItem.getDesc();
            payParams.setPayCode(price);
            payParams.setPayDesc(desc);

            // The single and monthly caps below are 100 times the yuan figures in their messages,
            // so payPrice is compared in hundredths: AGE_TYPE_8_16 with price 6000 is refused,
            // 5000 passes.
            if (desc != null) {
                if (OppoUtils.isAgeLimited()) {
                    if (AGE_TYPE ==AGE_TYPE_8_16 && payParams.getPayPrice() > 5000) {
                        Toast.makeText(activity, "8周岁以上未满16周岁未成年人，单次充值不得超过50元人民币", Toast.LENGTH_SHORT).show();
                        payParams.setPayResult(1);
                        onPayFinish(payParams);
                        return;
                    } else if (AGE_TYPE_16 == AGE_TYPE && payParams.getPayPrice() > 10000) {
                        Toast.makeText(activity, "16周岁以上未成年人，单次充值不得超过100元人民币", Toast.LENGTH_SHORT).show();
                        payParams.setPayResult(1);
                        onPayFinish(payParams);
                        return;
                    }
                    // The monthly total is checked before this purchase is added: with 19000
                    // saved, a 4000 purchase passes because 19000 < 20000, leaving 23000.
                    if (AGE_TYPE == AGE_TYPE_8_16 && getThisMonthAmount() >= 20000) {
                        Toast.makeText(activity, "8周岁以上未满16周岁未成年人，每月充值累计不得超过200元人民币", Toast.LENGTH_SHORT).show();
                        payParams.setPayResult(1);
                        onPayFinish(payParams);
                        return;
                    } else if (AGE_TYPE == AGE_TYPE_16 && getThisMonthAmount() >= 40000) {
                        Toast.makeText(activity, "16周岁以上未成年人，每月充值累计不得超过400元人民币", Toast.LENGTH_SHORT).show();
                        payParams.setPayResult(1);
                        onPayFinish(payParams);
                        return;
                    }
                }

                // Trade id is the current millisecond time plus a random 0-999, stored on
                // payParams so later results can be matched to it.
                String tradeId = "" + (System.currentTimeMillis() + new Random().nextInt(1000));
                JSONObject jsonObject = new JSONObject();
                try {
                    // A JSONException here is only logged; the extras string is still built from
                    // whatever fields were put.
                    jsonObject.put("prjid", Utils.get_prjid());
                    jsonObject.put("imsi", Utils.get_imsi());
                    jsonObject.put("userdata", payParams.getUserdata() == null ? "" : payParams.getUserdata());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String extrasParams = jsonObject.toString();
                PayInfo payInfo = new PayInfo(tradeId, extrasParams, payParams.getPayPrice());
                payInfo.setProductDesc(desc);
                payInfo.setProductName(desc);

                payInfo.setShowCpSmsChannel(false);

                payInfo.setCallbackUrl("http://billing.example:6998/checkPay");

                payParams.setTradeId(tradeId);

                GameCenterSDK.getInstance().doSinglePay(activity, payInfo, new SinglePayCallback() {
                    @Override
                    public void onCallCarrierPay(PayInfo payInfo, boolean b) {
                        payParams.setReason("OPPO支付失败，尚未开通该地区支付");
                        payParams.setPayResult(-4);
                        onPayFinish(payParams);
                    }

                    @Override
                    public void onSuccess(String s) {
                        payParams.setReason("支付成功");
                        payParams.setReasonCode("");
                        payParams.setPayResult(0);
                        onPayFinish(payParams);

                        Log.d(TAG, "saveThisMonthAmount, ssoid:" + userSsoid + " payPrice:" + payParams.getPayPrice());
                        OppoUtils.getInstance(activity).saveThisMonthAmount(userSsoid, payParams.getPayPrice());
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        payParams.setReason("支付失败：code：" + code + "， des：" + msg);
                        payParams.setReasonCode(msg);
                        payParams.setPayResult(1);
                        onPayFinish(payParams);
                    }
                });

            } else {
                payParams.setPayResult(-3);
                onPayFinish(payParams);
            }
        }
    }

    /**
     * Returns early unless OppoUtils.isAgeLimited() is true and no login or verification is
     * running. Unverified users get the verify dialog, verified minors of any band get an exit
     * dialog, AGE_TYPE_18 gets none. Limits are 3 hours on holidays and 1.5 hours otherwise, plus
     * the night window.
     */
    private void checkIfCanPlay() {
        Log.d(TAG, "checkIfCanPlay, ssoid:" + userSsoid);
        Log.d(TAG, "checkIfCanPlay, isNight:" + isNight());
        Log.d(TAG, "checkIfCanPlay, isHoliday:" + isHoliday());
        Log.d(TAG, "checkIfCanPlay, OppoUtils.isAgeLimited():" + OppoUtils.isAgeLimited());

        if (!OppoUtils.isAgeLimited()) {
            return;
        }
        if (isLoginingAndRealNameVerifing) {
            return;
        }

        if (AGE_TYPE == AGE_TYPE_0) {
            if (isNight()) {
                isDialogShowing = true;
                realNameVerifyDialog.show();
            } else if (isHoliday()) {
                if (getGameTimeToday() > 3 * 60 * 60 * 1000L) {
                    isDialogShowing = true;
                    realNameVerifyDialog.show();
                }
            } else {
                // 1.5 hours is 5,400,000 ms; for example 2 hours played on a non-holiday is
                // 7,200,000 ms, which exceeds it and shows the dialog.
                if (getGameTimeToday() > 1.5 * 60 * 60 * 1000L) {
                    isDialogShowing = true;
                    realNameVerifyDialog.show();
                }
            }
        } else if (AGE_TYPE != AGE_TYPE_18) {
            if (isNight()) {
                isDialogShowing = true;
                finishDialog.show();
            } else if (isHoliday()) {
                if (getGameTimeToday() > 3 * 60 * 60 * 1000L) {
                    isDialogShowing = true;
                    threeHoursDialog.show();
                }
            } else {
                if (getGameTimeToday() > 1.5 * 60 * 60 * 1000L) {
                    isDialogShowing = true;
                    oneAndAHalfHoursDialog.show();
                }
            }
        }
    }

    /**
     * Monthly total for the current ssoid, read once for the log and again for the return.
     */
    private int getThisMonthAmount() {
        Log.d(TAG, "getThisMonthAmount:" + OppoUtils.getInstance(mActivity).getThisMonthAmount(userSsoid));
        return OppoUtils.getInstance(mActivity).getThisMonthAmount(userSsoid);
    }

    /**
     * Today's accumulated foreground time for the current ssoid, in milliseconds.
     */
    private long getGameTimeToday() {
        Log.d(TAG, "getGameTimeToday:" + OppoUtils.getInstance(mActivity).getTotalGameTimeToday(userSsoid));
        return OppoUtils.getInstance(mActivity).getTotalGameTimeToday(userSsoid);
    }

    private boolean isHoliday() {
        return OppoUtils.isHoliday(new Date(System.currentTimeMillis()), mActivity);
    }

    /**
     * Time is booked on the next resume: resuming at 1000 and pausing at 61000 appends 60000 ms
     * here. A negative difference, such as two resumes with no pause, appends nothing; the current
     * session counts only after the next pause and resume.
     */
    @Override
    public void onResume(Activity activity) {
        long time = pauseTime - resumeTime;
        if (time >= 0) {
            if (isFirstOnResume) {
                isFirstOnResume = false;
                time = 0;
            }

            Log.d(TAG, "saveTotalGameTimeToday, ssoid:" + userSsoid + " appendTime:" + time);
            OppoUtils.getInstance(activity).saveTotalGameTimeToday(userSsoid, time);
        }

        // Taken before checkIfCanPlay; the check reads only stored totals, so the stretch starting
        // now is not included.
        resumeTime = System.currentTimeMillis();
        Log.d(TAG, "onResume, resumeTime:" + resumeTime);

        if (!isDialogShowing) {
            checkIfCanPlay();
        }
    }

    @Override
    public void onPause(Activity activity) {
        pauseTime = System.currentTimeMillis();
        dismissAllDialog();
    }

    @Override
    public int getPayType() {
        return PAYTYPE;
    }

    /**
     * Works in minutes since midnight: before 480 (08:00) or after 1320 (22:00) counts as night.
     * 07:59 gives 479 and is night; 22:00 exactly gives 1320 and is not.
     */
    private boolean isNight() {
        Calendar calendar = Calendar.getInstance();
        int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return time < 8 * 60 || time > 22 * 60;
    }

    /**
     * Returned by getPayType, getPayAttribute and getFeeInfoFileName; PAYFILE names the fee data
     * file that initFeeInfo loads.
     */
    public final static int PAYTYPE = 104;
    public final static int PAYATTR = 3;

    public final static String PAYFILE = "feedata_oppo.xml";
}
