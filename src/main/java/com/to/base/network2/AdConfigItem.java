package com.to.base.network2;

import org.json.JSONObject;

/**
 * One ad source of an ad scene, as the SDK config lists it.
 */
public class AdConfigItem {

    public final String adPlatform;
    public final String adPlatformAdId;
    public final String adSource;
    public final String adSourceAdId;
    /**
     * A native ad that the network renders itself (template), rather than one the SDK lays out.
     */
    public final boolean express;

    public AdConfigItem(JSONObject json) {
        adPlatform = json.optString("adPlatform");
        adPlatformAdId = json.optString("adPlatformAdId");
        adSource = json.optString("adSource");
        adSourceAdId = json.optString("adSourceAdId");
        express = json.optBoolean("express");
    }
}
