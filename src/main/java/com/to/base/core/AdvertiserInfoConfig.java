/*
 * Holds the advertiser settings parsed from the SDK config in one shared instance. Each non-null
 * update replaces the AdvertiserInfo.
 */
package com.to.base.core;

import org.json.JSONObject;

/**
 * Advertiser settings from the SDK config. Until the config arrives, adDownloadConfirm is null.
 */
public class AdvertiserInfoConfig {

    public static final AdvertiserInfoConfig config = new AdvertiserInfoConfig();

    public volatile Boolean adDownloadConfirm;
    private volatile AdvertiserInfo advertiserInfo;

    public static void update(JSONObject json) {
        if (json == null) {
            return;
        }
        config.advertiserInfo = new AdvertiserInfo(json);
        // When the key is absent, the previous value (or null) is kept rather than reset.
        if (json.has("adDownloadConfirm")) {
            config.adDownloadConfirm = json.optBoolean("adDownloadConfirm");
        }
    }

    public static AdvertiserInfo getAdvertiserInfo() {
        return config.advertiserInfo;
    }

    public static boolean getAdDownloadConfirm() {
        // A null value counts as false.
        return Boolean.TRUE.equals(config.adDownloadConfirm);
    }
}
