/*
 * Loads a native advance ad through the heytap mobad SDK into an inflated message layout, sizes
 * and places that layout on screen when asked, and removes it on close. loadMsg must run first:
 * its load listener fills the container with text and downloaded images, binds click tracking and
 * an optional video view, and stores the container under the ad id in msgViewMap, while the ad
 * object goes into msgADMap. openMsg later looks up the container by the same id, recomputes its
 * child sizes from the target width and adds it through ADManager. closeMsg removes the view and
 * destroys the ad only if openMsg ran for that id. setActivity must be called before any of these,
 * since every inflation, resource lookup and density read goes through mActivity.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.oppo.R;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLog;

import java.util.ArrayList;
import java.util.List;

public class OPPOAdvanceAgent {
    private static final String TAG = "OPPO_AD";
    private static final String AGENTNAME = "OPPOAdvance";

    private Activity mActivity;

    private boolean isIntersitialLoading = false;
    /**
     * Guards loadMsg against overlapping requests. It is cleared in both onAdSuccess and
     * onAdFailed, so a new load can start only after the previous one reports back.
     */
    private boolean isMsglLoading = false;
    /**
     * Containers, ad objects and open flags are all keyed by adParam.getId(), so the same id must
     * be passed to loadMsg, openMsg and closeMsg for one slot.
     */
    private SparseArray<NativeAdvanceContainer> msgViewMap = new SparseArray<>();
    private SparseArray<NativeAdvanceAd> msgADMap = new SparseArray<>();
    private SparseArray<Boolean> openMsgMap = new SparseArray<>();

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void loadMsg(final ADParam adParam) {
        VigameLog.i(TAG, "load msg");
        if (isMsglLoading) {
            return;
        }
        isMsglLoading = true;
        INativeAdvanceLoadListener nativeAdvanceLoadListener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> nativeAdvanceData) {
                VigameLog.i(TAG, "Advance Msg onAdSuccess");
                VigameLog.i(TAG, "native Msg onAdSuccess");
                isMsglLoading = false;
                if (nativeAdvanceData != null && nativeAdvanceData.size() > 0) {
                    // Only the first returned ad is used; any further entries are ignored.
                    final INativeAdvanceData tempdata = nativeAdvanceData.get(0);
                    if (tempdata == null || !tempdata.isAdValid()) {
                        VigameLog.e(TAG, "native Msg Ad is not valid.");
                        adParam.setStatusLoadFail();
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                        return;
                    }
                    final NativeAdvanceContainer container = (NativeAdvanceContainer) LayoutInflater.from(mActivity).inflate(R.layout.native_advance_msg, null);
                    final AQuery msgAQuery = new AQuery(container);
                    String img_url;
                    // The main picture is the first image file's URL, falling back to the first
                    // icon's URL. With neither, the load is reported failed before any view wiring
                    // happens.
                    if (tempdata.getImgFiles() != null && tempdata.getImgFiles().size() > 0 && tempdata.getImgFiles().get(0).getUrl() != null) {
                        img_url = tempdata.getImgFiles().get(0).getUrl();
                    } else if (tempdata.getIconFiles() != null && tempdata.getIconFiles().size() > 0 && tempdata.getIconFiles().get(0).getUrl() != null) {
                        img_url = tempdata.getIconFiles().get(0).getUrl();
                    } else {
                        adParam.setStatusLoadFail();
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                        return;
                    }

                    // A URL of three characters or fewer marks the load failed without starting a
                    // download.
                    if (img_url.length() > 3) {
                        VigameLog.i(TAG, "Msg img_url:" + img_url);
                        NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
                        normalLoadPictrue.getPicture(img_url, new NormalLoadPictrue.PicLoadListener() {
                            @Override
                            public void onLoaded(Bitmap bmp) {
                                VigameLog.i(TAG, "Msg 大图加载成功");
                                // Load success is reported only here, after the main picture
                                // downloads. The container is already in msgViewMap by then, so an
                                // openMsg call in between shows it without its main image.
                                adParam.setStatusLoadSuccess();
                                ADManager.getInstance().onADTJ(adParam, 0, 1);
                                // Views are looked up by resource name at runtime through
                                // getIdentifier, so the layout must contain these exact id names.
                                AQuery aQuery = msgAQuery.id(mActivity.getResources().getIdentifier("img_big", "id", mActivity.getPackageName()));
                                aQuery.image(bmp);

                            }

                            @Override
                            public void onFail() {
                                VigameLog.i(TAG, "Native Msg 大图失败");
                                adParam.setStatusLoadFail();
                                ADManager.getInstance().onADTJ(adParam, 0, 0);
                            }
                        });
                    } else {
                        adParam.setStatusLoadFail();
                    }

                    ImageView closeButton = container.findViewById(mActivity.getResources().getIdentifier("close", "id", mActivity.getPackageName()));
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VigameLog.i(TAG, "Msg Click to close");
                            // release() runs before closeMsg removes the view and, if the slot was
                            // opened, destroys the ad object.
                            tempdata.release();
                            closeMsg(adParam);
                        }
                    });

                    AQuery titleQuery = msgAQuery.id(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName()));
                    titleQuery.text(tempdata.getTitle() != null ? tempdata.getTitle() : "");

                    // Icon and logo downloads are optional. A failure leaves that view empty and
                    // does not change the load status.
                    if (tempdata.getIconFiles() != null && tempdata.getIconFiles().size() > 0 && tempdata.getIconFiles().get(0).getUrl() != null) {
                        String icon_url = tempdata.getIconFiles().get(0).getUrl();
                        NormalLoadPictrue normalLoadPictrue1 = new NormalLoadPictrue();
                        normalLoadPictrue1.getPicture(icon_url, new NormalLoadPictrue.PicLoadListener() {
                            @Override
                            public void onLoaded(Bitmap bmp) {
                                AQuery aQuery = msgAQuery.id(mActivity.getResources().getIdentifier("img_icon", "id", mActivity.getPackageName()));
                                aQuery.image(bmp);
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }

                    if (tempdata.getLogoFile() != null && tempdata.getLogoFile().getUrl() != null) {
                        NormalLoadPictrue normalLoadPictrue2 = new NormalLoadPictrue();
                        normalLoadPictrue2.getPicture(tempdata.getLogoFile().getUrl(), new NormalLoadPictrue.PicLoadListener() {
                            @Override
                            public void onLoaded(Bitmap bmp) {
                                AQuery aQuery = msgAQuery.id(mActivity.getResources().getIdentifier("img_logo", "id", mActivity.getPackageName()));
                                aQuery.image(bmp);
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }

                    AQuery descAQuery = msgAQuery.id(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName()));
                    descAQuery.text(tempdata.getDesc() != null ? tempdata.getDesc() : "");

                    AQuery btnQuery = msgAQuery.id(mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName()));
                    btnQuery.text(tempdata.getClickBnText() != null ? tempdata.getClickBnText() : "");

                    List<View> clickViews = new ArrayList<>();
                    //模板中为广告设置的点击区域控件列表
                    View button = container.findViewById(mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName()));
                    // Both the action button and the whole container are passed as click areas, so
                    // a tap anywhere on the ad reaches onClick below.
                    clickViews.add(button);
                    clickViews.add(container);
                    tempdata.bindToView(mActivity, container, clickViews);
                    tempdata.setInteractListener(new INativeAdvanceInteractListener() {
                        @Override
                        public void onClick() {
                            VigameLog.i(TAG, "msg click");
                            adParam.onClicked();
                            ADManager.getInstance().onADTJ(adParam, 2, 1);
                        }

                        @Override
                        public void onShow() {
                            VigameLog.i(TAG, "msg showed");
                            ADManager.getInstance().onADTJ(adParam, 1, 1);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            VigameLog.i(TAG, "msg open error，ret:" + code + ",msg:" + msg);
                            adParam.openFail();
                            ADManager.getInstance().onADTJ(adParam, 0, 0);
                            // A show error marks the open as failed and also removes the view
                            // through closeMsg.
                            closeMsg(adParam);
                        }
                    });
                    // Creative type 13 is handled as video: a MediaView filling fl_videoView is
                    // bound to the data. Other types rely on the images set above. The media
                    // callbacks only log.
                    if (tempdata.getCreativeType() == 13) {
                        VigameLog.d(TAG, "msg video type");
                        MediaView mediaView = new MediaView(mActivity);
                        FrameLayout videoView = container.findViewById(mActivity.getResources().getIdentifier("fl_videoView", "id", mActivity.getPackageName()));
                        videoView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        tempdata.bindMediaView(mActivity, mediaView, new INativeAdvanceMediaListener() {
                            @Override
                            public void onVideoPlayStart() {
                                VigameLog.d(TAG, "onVideoPlayStartReport");
                            }

                            @Override
                            public void onVideoPlayComplete() {
                                VigameLog.d(TAG, "onVideoPlayComplete");
                            }

                            @Override
                            public void onVideoPlayError(int code, String msg) {
                                VigameLog.d(TAG, "onVideoPlayError :code = " + code + ",msg = " + msg);
                            }
                        });
                    } else {
                        VigameLog.d(TAG, "msg picture type");
                        // 图片素材，无需额外选择丰富视图
                    }
                    // The container is stored while picture downloads may still be pending;
                    // openMsg looks it up here.
                    msgViewMap.put(adParam.getId(), container);
                } else {
                    // Reached when the SDK returns a null or empty list.
                    adParam.setStatusLoadFail();
                    VigameLog.e(TAG, "native Msg Not ad");
                }

            }

            @Override
            public void onAdFailed(int code, String msg) {
                // 单次拉取广告失败时的回调，参数code是标准的 ERROR CODE，参数msg是错误信息
                VigameLog.e(TAG, "native Msg-onAdFailed,onAdError=" + code + ", msg=" + msg);
                isMsglLoading = false;
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                adParam.setStatusLoadFail();
                // When the failure message contains "too often", the same request is retried after
                // 2000 ms. isMsglLoading was cleared above, so the retry is not blocked by the
                // loading guard.
                if (msg.contains("too often")) {// 创建一个Handler
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMsg(adParam);
                        }
                    }, 2000);
                }
            }

        };
        // A later loadMsg for the same id replaces the stored ad object.
        NativeAdvanceAd nativeAdvanceAd = new NativeAdvanceAd(mActivity, adParam.getCode(), nativeAdvanceLoadListener);
        msgADMap.put(adParam.getId(), nativeAdvanceAd);
        nativeAdvanceAd.loadAd();
    }

    public void openMsg(ADParam adParam) {
        VigameLog.i(TAG, "open MsgAD");
        // This flag is what lets closeMsg destroy the ad object. It is set even when no container
        // is ready and nothing gets shown.
        openMsgMap.put(adParam.getId(), true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        String AdWidthProperty = adParam.getValue("width");
        int AdWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        // An empty value keeps the MATCH_PARENT width, and the content below is scaled to the
        // screen's width. A non-numeric value throws NumberFormatException.
        if (AdWidthProperty.length() > 0) {
            AdWidth = Integer.parseInt(AdWidthProperty);
            lp.width = Integer.parseInt(AdWidthProperty);
            // For example, width "600" gives a 600 by 603 layout, and AdWidth 600 drives all the
            // scaling below.
            lp.height = Integer.parseInt(AdWidthProperty) + 3;
        }

        String AdXProperty = adParam.getValue("x");
        // -1 is kept when x or y is empty and ends up as that margin.
        int AdX = -1;
        if (AdXProperty.length() > 0) {
            AdX = Integer.parseInt(AdXProperty);
        }
        String AdYProperty = adParam.getValue("y");

        int AdY = -1;
        if (AdYProperty.length() > 0) {
            // The two subtracted terms equal the description's bottom margin and height set below.
            // At AdWidth 720 that is 6 + 84 = 90 px.
            AdY = Integer.parseInt(AdYProperty) - 2 * AdWidth * 3 / 720 - 28 * AdWidth * 3 / 720;
        }

        lp.setMargins(AdX, AdY, -1, -1);
        VigameLog.i(TAG, "x=" + AdX + "  y=" + AdY + " with=" + lp.width + " height=" + lp.height);


        int tittleTextSize = dip2px(30);
        int actionSize = dip2px(20);
        int descSize = dip2px(11);
        int tipsSize = dip2px(10);
        // The button height keeps a 110:598 ratio to the width. At 720 px that gives 132 px (79200
        // / 598, truncated).
        int buttonHeight = AdWidth * 110 / 598;
        VigameLog.i(TAG, "width=" + AdWidth + "  height=" + -1 + " 30dp=" + tittleTextSize + " 20dp="
                + actionSize + " 描述11dp=" + descSize + " 标题10dp=" + tipsSize + "  按钮高度:" + buttonHeight);

        NativeAdvanceContainer container = msgViewMap.get(adParam.getId());
        // Without a stored container nothing is added and openSuccess is not called.
        if (container != null) {
            //根据图片尺寸重算控件
            RelativeLayout rlAdContent = container.findViewById(mActivity.getResources().getIdentifier("rl_adContent", "id", mActivity.getPackageName()));
            rlAdContent.setLayoutParams(new RelativeLayout.LayoutParams(AdWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));


            TextView desc = container.findViewById(mActivity.getResources().getIdentifier("tv_desc", "id", mActivity.getPackageName()));
            // Sizes below scale from a 720 px reference width. At AdWidth 720 the description is
            // 84 px tall, with a 6 px bottom margin and 33 px text.
            RelativeLayout.LayoutParams descParam = new RelativeLayout.LayoutParams(AdWidth, 28 * AdWidth * 3 / 720);
            descParam.bottomMargin = 2 * AdWidth * 3 / 720;
            descParam.leftMargin = descParam.rightMargin = dip2px(10);
            desc.setLayoutParams(descParam);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * AdWidth / 720);


            RelativeLayout rl_second = container.findViewById(mActivity.getResources().getIdentifier("rl_middle", "id", mActivity.getPackageName()));
            // At width 720 the middle block is 426 px tall with a 90 px top margin.
            RelativeLayout.LayoutParams layParam_second = new RelativeLayout.LayoutParams(AdWidth, 426 * AdWidth / 720);
            layParam_second.leftMargin = dip2px(10);
            layParam_second.rightMargin = dip2px(10);
            layParam_second.topMargin = 3 * 30 * AdWidth / 720;
            rl_second.setLayoutParams(layParam_second);


            LinearLayout ll_tittle = container.findViewById(mActivity.getResources().getIdentifier("ll_tittle", "id", mActivity.getPackageName()));
            RelativeLayout.LayoutParams lTittle = new RelativeLayout.LayoutParams(AdWidth, 18 * AdWidth * 3 / 720);
            // The title row sits below the description height, the middle height and a 12 px gap:
            // 84 + 426 + 12 = 522 px at width 720, with a height of 54 px.
            lTittle.topMargin = 28 * AdWidth * 3 / 720 + 426 * AdWidth / 720 + 4 * AdWidth * 3 / 720;
            lTittle.leftMargin = lTittle.rightMargin = dip2px(10);
            ll_tittle.setLayoutParams(lTittle);

            TextView tittle = container.findViewById(mActivity.getResources().getIdentifier("tv_tittle", "id", mActivity.getPackageName()));
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * AdWidth / 720);


            TextView tv_action = container.findViewById(mActivity.getResources().getIdentifier("tv_action", "id", mActivity.getPackageName()));
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(AdWidth / 2, buttonHeight);
            // The single-argument setTextSize takes sp. At width 720 and density 2, 132.44 px
            // becomes 66 dip, and 66 * 4 / 10 gives 26.
            tv_action.setTextSize(px2dip((float) (110 * AdWidth) / 598) * 4 / 10);
            relativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeParam.topMargin = 5 * AdWidth * 3 / 720;
            tv_action.setLayoutParams(relativeParam);
            // The container is added under the "msg" key, which closeMsg uses to remove it.
            ADManager.getInstance().addView("msg", container, lp);
            adParam.openSuccess();
        }
    }

    public void closeMsg(ADParam adParam) {//关闭
        VigameLog.i(TAG, "native Msg close");
        ADManager.getInstance().closeAd("msg");
        try {
            // A missing entry (never opened) skips destruction, so an ad that was loaded but never
            // opened stays in msgADMap. Entries in openMsgMap are not cleared here.
            if (openMsgMap.get(adParam.getId()) != null && openMsgMap.get(adParam.getId())) {
                VigameLog.i(TAG, "native Msg destroy nativeAd");
                NativeAdvanceAd nativeAdvanceAd = msgADMap.get(adParam.getId());
                if (nativeAdvanceAd != null) {
                    nativeAdvanceAd.destroyAd();
                }
                msgADMap.remove(adParam.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status becomes closed whether or not the ad was destroyed or an exception was caught.
        adParam.setStatusClosed();
    }

    private int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dip(float pxValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 132.44 px at density 2 gives 66.22 + 0.5, which truncates to
        // 66.
        return (int) (pxValue / scale + 0.5f);
    }
}
