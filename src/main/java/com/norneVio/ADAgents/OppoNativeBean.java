/*
 * Pairs the SDK's NativeAd with its INativeAdData for one native ad, stored as a NativeBean's data
 * object; the fields are set directly within the package.
 */
package com.norneVio.ADAgents;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.INativeAdData;

/**
 * The SDK objects behind one loaded native ad, kept as NativeBean's data.
 */
class OppoNativeBean {
    NativeAd mNativeAd;
    INativeAdData mINativeAdData;
}
