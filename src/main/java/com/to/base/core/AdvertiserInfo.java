package com.to.base.core;

import org.json.JSONObject;

/**
 * The advertiser part of the SDK config.
 */
public class AdvertiserInfo {

    private final JSONObject mSceneMapping;

    public AdvertiserInfo(JSONObject json) {
        JSONObject mapping = json.optJSONObject("sceneMapping");
        mSceneMapping = mapping != null ? mapping : new JSONObject();
    }

    /**
     * The scene id that serves the given scene instead, or null when it is served as it is.
     */
    public String getMappedAdSceneId(String adSceneId) {
        return adSceneId == null ? null : mSceneMapping.optString(adSceneId, null);
    }
}
