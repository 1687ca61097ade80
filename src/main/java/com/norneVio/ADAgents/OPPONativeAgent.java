/*
 * Singleton that loads native ads through the heytap mobad SDK and shows them as splash,
 * interstitial ("plaque"), banner and msg views placed through ADManager. loadAD requests one ad
 * per ADParam, fills a NativeBean with title, description and bitmaps, and stores it in
 * mNativeBeanMap under the param id. The open methods read that entry, inflate a layout found by
 * resource name, wire click and close handlers and report through onADTJ, and closeAD destroys the
 * SDK ad and drops the entry. Splash data takes its own path through mSplashAdMap and is handed to
 * OPPONativeSplash when opened. setActivity must run before any load or open, because mActivity
 * and width come from it.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.NativeBean;
import com.norneVio.OPPONativeAD.OPPONativeSplash;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLog;

import java.util.List;

/**
 * Across this class, onADTJ is called with a first int of 0 for load, 1 for open and 2 for click,
 * and a second int of 1 for success and 0 for failure.
 */
public class OPPONativeAgent {

    private static final String AGENTNAME = "OPPONative";
    private static final String TAG = "OPPO_AD";

    /**
     * Created on the first getInstance call and reused after that, so the maps and splash state
     * below are shared by every caller.
     */
    private static OPPONativeAgent mOPPONativeAgent;
    private Activity mActivity;


    private ADParam bannerADParam;
    private boolean isOpenBanner;
    /**
     * Ninety percent of the shorter screen side, set in setActivity; openIntersitial sizes the
     * interstitial from it.
     */
    private int width = 0;

    public static OPPONativeAgent getInstance() {
        if (mOPPONativeAgent == null) {
            mOPPONativeAgent = new OPPONativeAgent();
        }
        return mOPPONativeAgent;
    }

    /**
     * Loaded display data keyed by ADParam.getId(): loadAD fills it, the open methods read it, and
     * closeAD removes it.
     */
    private SparseArray<NativeBean> mNativeBeanMap = new SparseArray<>();
    /**
     * Preloaded splash ad data keyed by ADParam.getId(); openSplash removes an entry once it hands
     * it over.
     */
    private SparseArray<INativeAdData> mSplashAdMap = new SparseArray<>();

    /**
     * Stores the activity that later inflates layouts and builds NativeAd requests, and derives
     * width from the screen size.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Both branches take 90% of the shorter side: 1080x2340 gives 972, and 2340x1080 also
        // gives 972.
        if (width < height) {
            width = width * 9 / 10;
        } else {

            width = height * 9 / 10;
        }
        VigameLog.i(TAG, "init finished");
    }


    /////////////////////////  splash  /////////////////////////////
    private OPPONativeSplash mOPPONativeSplash;
    /**
     * Holds a splash param that arrived while a splash object existed; cleanNativeSplash replays
     * it later.
     */
    private ADParam mOPPONativeSplashADParam;


    /**
     * Preloads native data for a splash that this class draws itself; the result is stored in
     * mSplashAdMap for openSplash.
     */
    public void loadSplash(final ADParam adParam) {
        // The "Splash" route needs no preload, because openSplash starts that splash directly from
        // the code, appid and appkey.
        if(TextUtils.equals(adParam.getValue("isSplash"), "Splash")){
            return;
        }

        // While a splash object exists, the request is only remembered and no new load starts.
        if (mOPPONativeSplash !=  null) {
            mOPPONativeSplashADParam = adParam;
            return;
        }
        INativeAdListener mSplashNativeAdListener = new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                // Results are recorded only when isSplash is empty, so a param with any other
                // value besides "Splash" gets no status and no stored data.
                if (TextUtils.isEmpty(adParam.getValue("isSplash"))) {
                    ADManager.getInstance().onADTJ(adParam,0, 1);
                    if (list != null && list.size() > 0 && list.get(0) != null) {
                        VigameLog.i(TAG, "loadSplash:onAdSuccess");
                        adParam.setStatusLoadSuccess();
                        // Only the first ad in the list is kept; any others are ignored.
                        mSplashAdMap.put(adParam.getId(), list.get(0));
                    } else {
                        VigameLog.i(TAG, "loadSplash failed, data is null");
                        adParam.setStatusLoadFail();
                    }
                }
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                VigameLog.i(TAG, "loadSplash:onAdFailed");
                if (TextUtils.isEmpty(adParam.getValue("isSplash"))) {
                    adParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(adParam,0, 0);
                }
            }

            @Override
            public void onAdError(NativeAdError error, INativeAdData arg1) {
                VigameLog.i(TAG, "loadSplash:onAdError");
                if (TextUtils.isEmpty(adParam.getValue("isSplash"))) {
                    adParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(adParam,0, 0);
                }
            }
        };

        // A new NativeAd is built for each call, with the param's code as the placement id, and
        // its result comes back through the listener above.
        NativeAd nativeAd = new NativeAd(mActivity, adParam.getCode(), mSplashNativeAdListener);
        nativeAd.loadAd();

    }

    /**
     * Opens a splash by one of two routes: the SDK splash for "Splash" params, or OPPONativeSplash
     * drawing the data preloaded for this id.
     */
    public void openSplash(final ADParam adParam) {
        if(TextUtils.equals(adParam.getValue("isSplash"), "Splash")){
            mOPPONativeSplash = new OPPONativeSplash();
            mOPPONativeSplash.openSplash(adParam.getCode(), adParam.getValue("appid"), adParam.getValue("appkey"));
            return;
        }

        // Without preloaded data for this id, the open fails at once and no splash object is
        // created.
        if(mSplashAdMap == null || mSplashAdMap.get(adParam.getId()) == null){
            adParam.openFail();
            return;
        }
        mOPPONativeSplash = new OPPONativeSplash();
        mOPPONativeSplash.openSplash(adParam, mSplashAdMap.get(adParam.getId()));
        // The entry is removed after hand-off, so each preload is shown once and the next open
        // needs a new loadSplash.
        mSplashAdMap.remove(adParam.getId());
    }

    /**
     * Reports false while no splash object exists, otherwise asks the splash whether it is open.
     */
    public boolean isSplashOpen() {
        return mOPPONativeSplash != null ? mOPPONativeSplash.isApOpened() : false;
    }

    /////////////////////////  other  /////////////////////////////
    public void loadAD(final ADParam adParam) {
        // Loads one native ad for interstitial, banner or msg use; success is reported only once
        // the data the later open needs is in mNativeBeanMap.
        VigameLog.i(TAG, "loadAD " + adParam.getType() + " -- adId:" + adParam.getCode());


        // OppoNativeBean holds the SDK request and ad data, and NativeBean holds the display
        // fields; setData links the two so the open methods can reach the SDK objects.
        final OppoNativeBean oppoNativeBean = new OppoNativeBean();
        final NativeBean nativeBean = new NativeBean();

        INativeAdListener mNativeAdListener = new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    adParam.setStatusLoadFail();
                    VigameLog.e(TAG, "NativeAd-onAdSuccess 返回的广告数据是空的");
                } else {
                    INativeAdData mNativeAdData = list.get(0);
                    // An ad that the SDK reports as invalid counts as a load failure, even though
                    // data came back.
                    if (mNativeAdData != null && mNativeAdData.isAdValid()) {

                        oppoNativeBean.mINativeAdData = mNativeAdData;

                        String title = mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "";
                        String desc = mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "";
                        nativeBean.setTittle(title);
                        nativeBean.setDesc(desc);

                        // The icon is fetched asynchronously, and its result never changes the
                        // load status; if it arrives late, the ad may be opened without an icon.
                        if (mNativeAdData != null && mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0 && mNativeAdData.getIconFiles().get(0) != null && mNativeAdData.getIconFiles().get(0).getUrl() != null) {
                            NormalLoadPictrue load = new NormalLoadPictrue();
                            load.getPicture(mNativeAdData.getIconFiles().get(0).getUrl(), new NormalLoadPictrue.PicLoadListener() {
                                @Override
                                public void onLoaded(Bitmap bitmap) {
                                    VigameLog.e(TAG, "loadAD " + adParam.getType() + " NativeAd icon onLoaded");
                                    nativeBean.setIcon(bitmap);
                                }

                                @Override
                                public void onFail() {
                                    VigameLog.e(TAG, "loadAD " + adParam.getType() + " NativeAd icon onfail");
                                }
                            });
                        }
                        // For every type except natBanner, success is reported only in the image
                        // callback, so the stored bean always has its main image bitmap.
                        if (mNativeAdData != null && mNativeAdData.getImgFiles() != null && mNativeAdData.getImgFiles().size() > 0) {
                            INativeAdFile mImageFile = mNativeAdData.getImgFiles().get(0);
                            NormalLoadPictrue load = new NormalLoadPictrue();
                            load.getPicture(mImageFile.getUrl(), new NormalLoadPictrue.PicLoadListener() {
                                @Override
                                public void onLoaded(Bitmap bitmap) {
                                    VigameLog.i(TAG, "loadAD " + adParam.getType() + " NativeAd load success,bitmap.getHeight()=" + bitmap.getHeight() + ",bitmap.getWidth()=" + bitmap.getWidth());
                                    nativeBean.setImg(bitmap);

                                    // natBanner is excluded here because it has already reported
                                    // success below, without waiting for bitmaps.
                                    if (!TextUtils.equals(adParam.getType(), "natBanner")) {
                                        mNativeBeanMap.put(adParam.getId(), nativeBean);
                                        adParam.setStatusLoadSuccess();
                                        ADManager.getInstance().onADTJ(adParam,0, 1);
                                    }
                                }

                                @Override
                                public void onFail() {
                                    VigameLog.e(TAG, "loadAD " + adParam.getType() + " NativeAd Picture load failed");
                                    if (!TextUtils.equals(adParam.getType(), "natBanner")) {
                                        adParam.setStatusLoadFail();
                                        ADManager.getInstance().onADTJ(adParam,0, 0);
                                    }
                                }
                            });
                        } else if (!TextUtils.equals(adParam.getType(), "natBanner")) {
                            // Without an image file the other types can never load.
                            adParam.setStatusLoadFail();
                            ADManager.getInstance().onADTJ(adParam,0, 0);
                        }
                        // natBanner is stored and marked loaded right away; openBanner then uses
                        // whichever bitmap has arrived by the time it opens.
                        if (TextUtils.equals(adParam.getType(), "natBanner")) {
                            mNativeBeanMap.put(adParam.getId(), nativeBean);
                            adParam.setStatusLoadSuccess();
                            ADManager.getInstance().onADTJ(adParam,0, 1);
                        }
                    } else {
                        VigameLog.e(TAG, "loadAD " + adParam.getType() + " native Msg Ad is not valid.");
                        adParam.setStatusLoadFail();
                        ADManager.getInstance().onADTJ(adParam,0, 0);
                    }
                }
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam,0, 0);
                VigameLog.e(TAG, "NativeAd-onAdFailed,errorCOde=" + error.getCode() + ", msg=" + error.getMsg());
            }

            @Override
            public void onAdError(NativeAdError error, INativeAdData arg1) {
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam,0, 0);
                VigameLog.e(TAG, "NativeAd-onAdFailed,errorCOde=" + error.getCode() + ", msg=" + error.getMsg());
            }
        };
        // The NativeAd is kept in the bean so that closeAD can call destroyAd on it.
        oppoNativeBean.mNativeAd = new NativeAd(mActivity, adParam.getCode(), mNativeAdListener);
        oppoNativeBean.mNativeAd.loadAd();
        nativeBean.setData(oppoNativeBean);
    }

    /**
     * Shows a loaded ad as a plaque, and needs both a stored bean and its image bitmap; otherwise
     * the open fails.
     */
    public void openIntersitial(final ADParam adParam) {
        VigameLog.i(TAG, "openIntersitial " + adParam.getType() + " -- adId:" + adParam.getCode());
        NativeBean nativeBean = mNativeBeanMap.get(adParam.getId());
        if (nativeBean != null && nativeBean.getImg() != null) {
            final OppoNativeBean oppoNativeBean = (OppoNativeBean) nativeBean.getData();
            // Layouts and view ids are resolved by name at runtime, so native_all_plaque and the
            // ids below must exist in the app's resources.
            RelativeLayout bannerContainer = (RelativeLayout) mActivity.getLayoutInflater().inflate(mActivity.getResources().getIdentifier("native_all_plaque", "layout", mActivity.getPackageName()), null);

            ImageView img_icon = bannerContainer.findViewById(mActivity.getResources().getIdentifier("img_icon", "id", mActivity.getPackageName()));
            TextView tv_tittle = bannerContainer.findViewById(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName()));
            TextView tv_desc = bannerContainer.findViewById(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName()));
            ImageView img_banner = bannerContainer.findViewById(mActivity.getResources().getIdentifier("img_big", "id", mActivity.getPackageName()));
            ImageView img_close = bannerContainer.findViewById(mActivity.getResources().getIdentifier("close", "id", mActivity.getPackageName()));
            String title = nativeBean.getTittle() != null ? nativeBean.getTittle() : "";
            String desc = nativeBean.getDesc() != null ? nativeBean.getDesc() : "";
            tv_tittle.setText(title);
            tv_desc.setText(desc);

            if (nativeBean.getIcon() != null) {
                img_icon.setImageBitmap(nativeBean.getIcon());
            } else {
                img_icon.setVisibility(View.GONE);
            }
            img_banner.setImageBitmap(nativeBean.getImg());

            bannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VigameLog.i(TAG, "native banner onClick");
                    // The click goes to the SDK data first, then to the param and the statistics.
                    oppoNativeBean.mINativeAdData.onAdClick(v);
                    adParam.onClicked();
                    ADManager.getInstance().onADTJ(adParam,2, 1);
                }
            });
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing goes through closeAD, which destroys the ad and removes its entry,
                    // so this id needs a new loadAD before it can open again.
                    closeIntersitial(adParam);
                    VigameLog.e(TAG, "native click to close");
                }
            });


            // The height is four fifths of width: a width of 972 gives 3888 / 5 = 777 after
            // integer division.
            FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(width,width*4/5);

            ADManager.getInstance().addPlaque(bannerContainer,adParam,layoutParams);
            // The show is reported to the SDK only after the view has been handed to ADManager.
            oppoNativeBean.mINativeAdData.onAdShow(bannerContainer);
            adParam.openSuccess();
            ADManager.getInstance().onADTJ(adParam,1, 1);
        } else {
            VigameLog.i(TAG, "openIntersitial openFail");
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam,1, 0);
        }
    }

    /**
     * Each close wrapper passes the ADManager slot name that the matching open used: banner50,
     * plaque or msg.
     */
    public void closeBanner(final ADParam adParam) {
        VigameLog.i(TAG, "closeBanner " + adParam.getType());
        closeAD("banner50", adParam);
    }

    public void closeIntersitial(final ADParam adParam) {
        VigameLog.i(TAG, "closeIntersitial " + adParam.getType());
        closeAD("plaque", adParam);
    }

    public void closeMsg(final ADParam adParam) {
        VigameLog.i(TAG, "closeMsg " + adParam.getType());
        closeAD("msg", adParam);
    }

    /**
     * Marks the param closed and clears its slot even when no bean is stored; only a stored bean
     * gets its NativeAd destroyed and its entry removed.
     */
    private void closeAD(String type, final ADParam adParam) {
        VigameLog.i(TAG, "closeAD " + adParam.getType());
        adParam.setStatusClosed();
        ADManager.getInstance().closeAd(type);
        NativeBean nativeBean = mNativeBeanMap.get(adParam.getId());
        if (nativeBean != null) {
            OppoNativeBean oppoNativeBean = (OppoNativeBean) nativeBean.getData();
            if (oppoNativeBean.mNativeAd != null) {
                oppoNativeBean.mNativeAd.destroyAd();
            }
            mNativeBeanMap.remove(adParam.getId());
        }

    }


    /**
     * Shows a loaded ad in the banner50 slot, using the icon or, failing that, the main image; if
     * it has neither, the open fails.
     */
    public void openBanner(final ADParam adParam) {
        this.bannerADParam = adParam;
        VigameLog.i(TAG, "openBanner");

        NativeBean nativeBean = mNativeBeanMap.get(adParam.getId());
        if (nativeBean != null) {

            VigameLog.i(TAG, "openBanner");

            final OppoNativeBean oppoNativeBean = (OppoNativeBean) nativeBean.getData();
            RelativeLayout bannerContainer = (RelativeLayout) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("native_all_banner", "layout", mActivity.getPackageName()), null, false);


            ImageView img_icon = bannerContainer.findViewById(mActivity.getResources().getIdentifier("img_icon", "id", mActivity.getPackageName()));
            ImageView img_close = bannerContainer.findViewById(mActivity.getResources().getIdentifier("img_close", "id", mActivity.getPackageName()));
            TextView tv_tittle = bannerContainer.findViewById(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName()));
            TextView tv_desc = bannerContainer.findViewById(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName()));

            // Title and description are read from the SDK data here, not from the bean, with null
            // replaced by an empty string.
            String title = oppoNativeBean.mINativeAdData.getTitle() != null ? oppoNativeBean.mINativeAdData.getTitle() : "";
            String desc = oppoNativeBean.mINativeAdData.getDesc() != null ? oppoNativeBean.mINativeAdData.getDesc() : "";
            tv_tittle.setText(title);
            tv_desc.setText(desc);
            // Because natBanner reports success before its bitmaps arrive, either bitmap may still
            // be null; with no bitmap at all, the open fails.
            if (nativeBean.getIcon() != null) {
                img_icon.setImageBitmap(nativeBean.getIcon());
            } else if (nativeBean.getImg() != null) {
                img_icon.setImageBitmap(nativeBean.getImg());
            } else {
                // isOpenBanner is set to true on each failed banner open and to false on a
                // successful one.
                isOpenBanner = true;
                VigameLog.i(TAG, "openBanner openFail：not bitmap");
                ADManager.getInstance().onADTJ(adParam,1, 0);
                adParam.openFail();
                return;
            }

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VigameLog.i(TAG, "Click to close banner");
                    closeBanner(adParam);
                }
            });

            bannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VigameLog.i(TAG, "native banner onClick");
                    oppoNativeBean.mINativeAdData.onAdClick(v);
                    adParam.onClicked();
                    ADManager.getInstance().onADTJ(adParam,2, 1);
                }
            });
            isOpenBanner = false;
            VigameLog.i(TAG, "openBanner addview");
            // No layout params are passed here, unlike plaque and msg; ADManager places the view
            // in the banner50 slot.
            ADManager.getInstance().addView("banner50", bannerContainer);
            oppoNativeBean.mINativeAdData.onAdShow(bannerContainer);
            adParam.openSuccess();
            ADManager.getInstance().onADTJ(adParam,1, 1);
        } else {
            isOpenBanner = true;
            VigameLog.i(TAG, "openBanner openFail：nativeBean = null");
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam,1, 0);
        }
    }

    /**
     * Shows a loaded ad in the msg slot, with size and position taken from the param's width,
     * height, x and y values.
     */
    public void openMsg(final ADParam adParam) {
        VigameLog.i(TAG, "load msg");

        NativeBean nativeBean = mNativeBeanMap.get(adParam.getId());
        if (nativeBean != null) {
            final OppoNativeBean oppoNativeBean = (OppoNativeBean) nativeBean.getData();
            RelativeLayout bannerContainer = (RelativeLayout) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("oppo_native_msg", "layout", mActivity.getPackageName()), null);

            ImageView img_close = bannerContainer.findViewById(mActivity.getResources().getIdentifier("close", "id", mActivity.getPackageName()));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            // An empty value becomes -1, which for width and height equals MATCH_PARENT; for
            // example, width "600" with an empty height gives 600 wide and MATCH_PARENT high. A
            // non-numeric value throws NumberFormatException.
            String with = adParam.getValue("width");
            int w = -1;
            if (with.length() > 0) {
                w = Integer.valueOf(with);
            }
            String height = adParam.getValue("height");
            int h = -1;
            if (height.length() > 0) {
                h = Integer.valueOf(height);
            }
            String x = adParam.getValue("x");
            int x1 = -1;
            if (x.length() > 0) {
                x1 = Integer.valueOf(x);
            }
            String y = adParam.getValue("y");
            int y1 = -1;
            if (y.length() > 0) {
                y1 = Integer.valueOf(y);
            }
            // These overwrite the MATCH_PARENT and WRAP_CONTENT set when the params were built.
            layoutParams.width = w;
            layoutParams.height = h;
            // x and y become the left and top margins, and the right and bottom margins are set to
            // -1.
            layoutParams.setMargins(x1, y1, -1, -1);
            VigameLog.i(TAG, "x=" + x1 + "  y=" + y1 + " with=" + layoutParams.width + " height=" + layoutParams.height);

            bannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VigameLog.i(TAG, "native msg onClick");
                    oppoNativeBean.mINativeAdData.onAdClick(v);
                    adParam.onClicked();
                    ADManager.getInstance().onADTJ(adParam,2, 1);
                }
            });
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VigameLog.i(TAG, "Msg Click to close");
                    closeMsg(adParam);
                }
            });

            VigameLog.i(TAG, "bannerContainer addview");
            ADManager.getInstance().addView("msg", bannerContainer, layoutParams);
            oppoNativeBean.mINativeAdData.onAdShow(bannerContainer);
            adParam.openSuccess();
            ADManager.getInstance().onADTJ(adParam,1, 1);
        } else {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam,1, 0);
        }
    }

    /**
     * Pixels to density-independent pixels, rounded: at density 3, 100px gives 33.33 + 0.5, which
     * truncates to 33.
     */
    private int px2dip(float pxValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Density-independent pixels to pixels, rounded: at density 3, 10dp gives 30 + 0.5, which
     * truncates to 30.
     */
    private int dip2px(float dipValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Drops the splash object so that isSplashOpen reports false and loadSplash no longer defers,
     * then replays any deferred param.
     */
    public void cleanNativeSplash(){
        if(mOPPONativeSplash != null){
            mOPPONativeSplash = null;
        }

        if(mOPPONativeSplashADParam != null){
            loadSplash(mOPPONativeSplashADParam);
            // This is cleared after the replay; the replay cannot defer again, because the splash
            // reference is already null.
            mOPPONativeSplashADParam = null;
        }
    }

    /**
     * Returns the static isApOpened flag of OPPONativeSplash, but only while a splash object
     * exists; otherwise it returns false.
     */
    public boolean onBackPressed() {
        boolean isOpen = false;
        if(mOPPONativeSplash != null){
            isOpen = OPPONativeSplash.isApOpened;
        }
        return isOpen;
    }
}
