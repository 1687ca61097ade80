// Stand-in for OPPO's ad SDK (an ad service, not rebuilt here): only what this module calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

/**
 * The one ad served for a position id: its texts name the position, its pictures are the URL in
 * the system property mobad.image or else the PNG shipped beside MobAdManager. Shows and clicks are
 * logged.
 */
class StandInAdData implements INativeAdData, INativeAdvanceData {
    /** An image ad; 13 would be a video. */
    private static final int CREATIVE_TYPE_IMAGE = 3;

    private final String mPosId;
    private final INativeAdFile mFile;
    private final List<INativeAdFile> mPictures;
    private INativeAdvanceInteractListener mInteractListener;
    private boolean mReleased;

    StandInAdData(String posId) {
        mPosId = posId;
        final String url = System.getProperty("mobad.image", String.valueOf(MobAdManager.class.getResource("ad.png")));
        mFile = () -> url;
        // an empty mobad.image serves a text-only ad, with no icon or image files
        mPictures = url.isEmpty() ? Collections.<INativeAdFile>emptyList() : Collections.singletonList(mFile);
    }

    @Override
    public boolean isAdValid() {
        return !mReleased;
    }

    @Override
    public String getTitle() {
        return "Ad " + mPosId;
    }

    @Override
    public String getDesc() {
        return "Served for position " + mPosId;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return mPictures;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return mPictures;
    }

    @Override
    public INativeAdFile getLogoFile() {
        return mFile;
    }

    @Override
    public String getClickBnText() {
        return "Open";
    }

    @Override
    public int getCreativeType() {
        return CREATIVE_TYPE_IMAGE;
    }

    @Override
    public void onAdShow(View view) {
        Log.i(StandInAd.TAG, "show " + mPosId);
    }

    @Override
    public void onAdClick(View view) {
        Log.i(StandInAd.TAG, "click " + mPosId);
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAdShow(v);
                if (mInteractListener != null && !mReleased) {
                    mInteractListener.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                onAdClick(v);
                if (mInteractListener != null && !mReleased) {
                    mInteractListener.onClick();
                }
            });
        }
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        mInteractListener = listener;
    }

    /**
     * Image ads have no video: a bound media view reports at once that nothing plays.
     */
    @Override
    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {
        listener.onVideoPlayError(CREATIVE_TYPE_IMAGE, "not a video ad");
    }

    @Override
    public void release() {
        mReleased = true;
    }
}
