/*
 * Immutable holder of the ad app id an adapter receives through loadAdSource. ADManager passes ""
 * when no id is configured.
 */
package com.norneVio;

/**
 * The ad source an adapter is started with: the ad app id.
 */
public class ADSourceParam {
    private final String mAppId;

    public ADSourceParam(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }
}
