/*
 * Bridges the generic ad framework to the OPPO ad SDK by routing load, open and close requests to
 * one of three agents it owns or to the shared native-ad singleton, chosen by the request's type
 * string. init must run first, because it creates the agents that setActivity, onDestroy and the
 * dispatch methods dereference. Requests made before the SDK helper reports initialization are
 * parked in adParamSparseArray and replayed by the callback passed in loadAdSource. openSplash is
 * a separate entry point that builds its own request from raw strings instead of receiving one
 * from the framework.
 */
package com.norneVio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.heytap.msp.mobad.api.MobAdManager;
import com.norneVio.ADAgents.OPPOAdvanceAgent;
import com.norneVio.ADAgents.OPPOAgent;
import com.norneVio.ADAgents.OPPONativeAgent;
import com.norneVio.ADAgents.OPPOPlaqueVideoAgent;
import com.norneVio.ADAgents.OppoSplashActivity;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseAdapter;
import com.norneVio.OPPONativeAD.OppoUtils;
import com.selnoVio.CoreManager;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;

import java.util.HashMap;

public class OPPOAdapter extends BaseAdapter {
    private String TAG = "OPPO_AD";

    private static final String adapterName = "oppo";
    private OPPOAgent mOPPOAgent;
    private OPPOAdvanceAgent mOPPOAdvanceAgent;
    private OPPOPlaqueVideoAgent mOPPOPlaqueVideoAgent;

    /**
     * Pending load requests keyed by ADParam id; a second request with the same id replaces the
     * first before it is replayed.
     */
    private SparseArray<ADParam> adParamSparseArray = new SparseArray<>();

    @Override
    public boolean init(Activity activity) {
        // Fields stay null until this runs, so any earlier setActivity or loadAD call would throw
        // a NullPointerException.
        mOPPOAgent = new OPPOAgent();
        mOPPOAdvanceAgent = new OPPOAdvanceAgent();
        mOPPOPlaqueVideoAgent = new OPPOPlaqueVideoAgent();
        onInitFinish();
        return true;
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        mOPPOAgent.setActivity(activity);
        // The native agent is a process-wide singleton reached through getInstance rather than a
        // field, so it also receives the activity here.
        OPPONativeAgent.getInstance().setActivity(activity);
        mOPPOAdvanceAgent.setActivity(activity);
        mOPPOPlaqueVideoAgent.setActivity(activity);

    }

    @Override
    public String getName() {
        return adapterName;
    }

    @Override
    public void onDestroy(Activity activity) {
        MobAdManager.getInstance().exit(activity);
        mOPPOAgent.onDestroy(activity);
        super.onDestroy(activity);
    }

    @Override
    public boolean onBackPressed() {
        return OPPONativeAgent.getInstance().isSplashOpen();
    }

    @Override
    public void loadAdSource(ADSourceParam pSourceParam) {
        // Only onSuccess is overridden here, so the queue is flushed only through that callback;
        // requests stay parked until it fires.
        OppoUtils.getmInstance().init(pSourceParam.getAppId(), VigameLoader.mActivity, new OppoUtils.InitListener() {
            @Override
            public void onSuccess() {
                // Load the ads that were requested before the SDK finished initializing
                if (adParamSparseArray.size() > 0) {
                    for (int i = 0; i < adParamSparseArray.size(); i++) {
                        loadAD(adParamSparseArray.valueAt(i));
                    }
                    // Cleared after the loop rather than removing entries one by one, since
                    // removal would shift the indices that valueAt reads.
                    adParamSparseArray.clear();
                }
            }
        });
    }

    /**
     * Wraps the four strings in a fresh ADParam marked isSplash. After SDK init succeeds, openType
     * "splash" launches OppoSplashActivity with the param as an intent extra. Any other value,
     * such as "native", shows it through the native agent instead. A null openType throws when
     * equals is called.
     */
    public void openSplash(String codeId, String appId, String appKey, String openType) {
        HashMap<String, String> stat = new HashMap<>();
        stat.put("code", codeId);
        stat.put("appid", appId);
        stat.put("appkey", appKey);
        stat.put("isSplash", "Splash");

        ADParam adParam = new ADParam(stat);
        // Uses the core manager's context for init but the loader's static activity to start the
        // splash activity.
        OppoUtils.getmInstance().init(appId, CoreManager.getInstance().getContext(), new OppoUtils.InitListener() {
            @Override
            public void onSuccess() {
                if (openType.equals("splash")) {
                    Intent intent = new Intent(VigameLoader.mActivity, OppoSplashActivity.class);
                    intent.putExtra("adparam", adParam);
                    VigameLoader.mActivity.startActivity(intent);
                } else {
                    OPPONativeAgent.getInstance().openSplash(adParam);
                }
            }
        });
    }

    @Override
    public void checkAd(ADParam adParam) {
    }

    @Override
    public void loadAD(ADParam adParam) {
        String type = adParam.getType();
        VigameLog.i(TAG, "loadAD type " + type);
        // Queue the request until the SDK is initialized
        if (!OppoUtils.getmInstance().isInited()) {
            adParamSparseArray.put(adParam.getId(), adParam);
            return;
        }
        // A null type throws a NullPointerException in a string switch. Unknown types fall through
        // with no load, and "natVideo" is matched but deliberately does nothing. "natBanner",
        // "natPlaque" and "yuans" all reach the same native loadAD, which receives the full param
        // to tell them apart.
        switch (type) {
            case "splash":
                mOPPOAgent.loadSplash(adParam);
                break;
            case "natSplash":
                OPPONativeAgent.getInstance().loadSplash(adParam);
                break;
            case "banner":
                mOPPOAgent.loadBanner(adParam);
                break;
            case "natBanner":
                OPPONativeAgent.getInstance().loadAD(adParam);
                break;
            case "natPlaque":
                OPPONativeAgent.getInstance().loadAD(adParam);
                break;
            case "natVideo":
                break;
            case "yuans":
                OPPONativeAgent.getInstance().loadAD(adParam);
                break;
            case "plaque":
                mOPPOAgent.loadIntersitial(adParam);
                break;
            case "plaqueVideo":
                mOPPOPlaqueVideoAgent.loadIntersitial(adParam);
                break;
            case "video":
                mOPPOAgent.loadVideo(adParam);
                break;
            case "msg":
                mOPPOAdvanceAgent.loadMsg(adParam);
                break;
        }
    }

    @Override
    public void openAD(ADParam adParam) {
        String type = adParam.getType();
        VigameLog.i(TAG, "openAD type " + type + ",openType=" + adParam.getOpenType());
        // Unlike loadAD, opening is not gated on SDK initialization.
        switch (type) {
            case "splash":
                mOPPOAgent.openSplash(adParam);
                break;
            case "natSplash":
                OPPONativeAgent.getInstance().openSplash(adParam);
                break;
            case "banner":
                mOPPOAgent.openBanner(adParam);
                break;
            case "natBanner":
                OPPONativeAgent.getInstance().openBanner(adParam);
                break;
            case "yuans":
                // A "yuans" ad loaded through native loadAD is shown through the native agent's
                // message path.
                OPPONativeAgent.getInstance().openMsg(adParam);
                break;
            case "msg":
                String openType = adParam.getOpenType();
                // Routes a "msg" ad by its open type. For example, type "msg" with openType
                // "plaque" goes to mOPPOAgent.openIntersitial, and only openType "msg" reaches the
                // advance agent that loaded it. A null openType throws here.
                switch (openType) {
                    case "splash":
                        mOPPOAgent.openSplash(adParam);
                        break;
                    case "plaque":
                        mOPPOAgent.openIntersitial(adParam);
                        break;
                    case "banner":
                        mOPPOAgent.openBanner(adParam);
                        break;
                    case "msg":
                        mOPPOAdvanceAgent.openMsg(adParam);
                        break;
                }
                break;
            case "plaque":
                mOPPOAgent.openIntersitial(adParam);
                break;
            case "natPlaque":
                OPPONativeAgent.getInstance().openIntersitial(adParam);
                break;
            case "plaqueVideo":
                mOPPOPlaqueVideoAgent.openIntersitial(adParam);
                break;
            case "natVideo":
                break;
            case "video":
                mOPPOAgent.openVideo(adParam);
                break;
        }
    }

    @Override
    public void closeAD(ADParam adParam) {
        String type = adParam.getType();
        VigameLog.i(TAG, "Close type " + type + ",openType=" + adParam.getOpenType());
        // Handles six types; "splash", "natSplash", "plaqueVideo", "video" and "natVideo" have no
        // close branch and are ignored here.
        switch (type) {
            case "banner":
                mOPPOAgent.closeBanner(adParam);
                break;
            case "natBanner":
                OPPONativeAgent.getInstance().closeBanner(adParam);
                break;
            case "yuans":
                OPPONativeAgent.getInstance().closeMsg(adParam);
                break;
            case "natPlaque":
                OPPONativeAgent.getInstance().closeIntersitial(adParam);
                break;
            case "msg":
                mOPPOAdvanceAgent.closeMsg(adParam);
                break;
            case "plaque":
                mOPPOAgent.closeIntersitial(adParam);
                break;
        }
    }
}
