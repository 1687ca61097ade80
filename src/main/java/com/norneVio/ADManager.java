/*
 * Front for ads. init builds the OPPOAdapter and gives it the activity and ad app id; later calls
 * go straight to it, so init must come first. Agents place views through addView, which keeps at
 * most one view per key in a full-screen FrameLayout over VigameLoader's current activity. closeAd
 * takes a key's view off again, and onADTJ only logs statistics.
 */
package com.norneVio;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.extra.platform.Utils;
import com.norneVio.adapter.OPPOAdapter;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;

import java.util.HashMap;

/**
 * The game's entry to the ads: requests go to the OPPO adapter, and the agents place their views
 * here, one per key, in an overlay above the game's activity.
 */
public class ADManager {
    private static final String TAG = "ADManager";
    /**
     * Indexed by onADTJ's event, so event must be 0, 1 or 2.
     */
    private static final String[] EVENTS = {"load", "show", "click"};

    private static ADManager mInstance;

    private OPPOAdapter mAdapter;
    private FrameLayout mOverlay;
    private final HashMap<String, View> mViews = new HashMap<>();

    public static ADManager getInstance() {
        if (mInstance == null) {
            mInstance = new ADManager();
        }
        return mInstance;
    }

    /**
     * Creates and starts the adapter; the ad app id comes from the meta-data wb_oppo_ad_appid.
     */
    public void init(Activity activity) {
        mAdapter = new OPPOAdapter();
        mAdapter.init(activity);
        mAdapter.setActivity(activity);
        String appId = Utils.getMateDate(activity, "wb_oppo_ad_appid");
        // Every "wb_" in the value is removed, not just a leading one: "wb_12345" becomes "12345".
        // A missing entry gives an empty id.
        mAdapter.loadAdSource(new ADSourceParam(appId == null ? "" : appId.replace("wb_", "")));
    }

    public void loadAD(ADParam adParam) {
        mAdapter.loadAD(adParam);
    }

    public void openAD(ADParam adParam) {
        mAdapter.openAD(adParam);
    }

    public void closeAD(ADParam adParam) {
        mAdapter.closeAD(adParam);
    }

    public void openSplash(String codeId, String appId, String appKey, String openType) {
        mAdapter.openSplash(codeId, appId, appKey, openType);
    }

    public boolean onBackPressed() {
        // Before init there is no adapter, and back is not consumed.
        return mAdapter != null && mAdapter.onBackPressed();
    }

    public void onDestroy(Activity activity) {
        mAdapter.onDestroy(activity);
    }

    /**
     * Ad statistics: event 0 load, 1 show, 2 click; result 1 success, 0 failure.
     */
    public void onADTJ(ADParam adParam, int event, int result) {
        String ad = adParam == null ? "null" : adParam.getType() + "/" + adParam.getCode() + "/" + adParam.getId();
        VigameLog.i(TAG, "onADTJ ad=" + ad + " event=" + EVENTS[event] + " result=" + result);
    }

    public void addView(String key, View view) {
        FrameLayout.LayoutParams lp;
        // splash fills the screen, banner50 sits at the bottom centre at full width, and every
        // other key is centred.
        if (key.equals("splash")) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = key.equals("banner50") ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        }
        addView(key, view, lp);
    }

    /**
     * Shows view under key at once, in place of the view that key held before.
     */
    public void addView(String key, View view, FrameLayout.LayoutParams lp) {
        // Removing the key's old view first keeps one view per key on screen.
        closeAd(key);
        overlay().addView(view, lp);
        mViews.put(key, view);
    }

    public void addPlaque(View view, ADParam adParam, FrameLayout.LayoutParams lp) {
        // Overrides any gravity the caller set, so plaques are always centred.
        lp.gravity = Gravity.CENTER;
        addView("plaque", view, lp);
    }

    public void closeAd(String key) {
        View view = mViews.remove(key);
        // A view that is no longer attached is only forgotten.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private FrameLayout overlay() {
        Activity activity = VigameLoader.mActivity;
        // A new overlay is built when VigameLoader's activity differs from the one the overlay was
        // made for.
        if (mOverlay == null || mOverlay.getContext() != activity) {
            mOverlay = new FrameLayout(activity);
            // addContentView adds on top of the existing content, so ads draw above the game.
            activity.addContentView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mOverlay;
    }
}
