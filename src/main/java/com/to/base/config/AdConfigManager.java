package com.to.base.config;

import com.to.base.network2.AdConfigItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The ad scenes of the SDK config, keyed by ad scene id. Until the config arrives every scene is
 * unknown.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private volatile JSONObject mScenes = new JSONObject();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void update(JSONObject scenes) {
        if (scenes != null) {
            mScenes = scenes;
        }
    }

    /**
     * The TT (Pangle) ad id of the scene.
     */
    public String getConfigValue(String adSceneId) {
        return getString(adSceneId, "ttAdId");
    }

    /**
     * The TopOn placement id of the scene.
     */
    public String getConfigText(String adSceneId) {
        return getString(adSceneId, "topOnAdId");
    }

    /**
     * The GDT ad id of the scene.
     */
    public String getConfigJson(String adSceneId) {
        return getString(adSceneId, "gdtAdId");
    }

    public boolean useInterstitialAsRewardVideo(String adSceneId) {
        JSONObject scene = getScene(adSceneId);
        return scene != null && scene.optBoolean("interstitialAsRewardVideo");
    }

    /**
     * Null for an unknown scene.
     */
    public LinkedList<AdConfigItem> getAdConfigItems(String adSceneId) {
        JSONObject scene = getScene(adSceneId);
        if (scene == null) {
            return null;
        }
        LinkedList<AdConfigItem> items = new LinkedList<>();
        JSONArray array = scene.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new AdConfigItem(item));
            }
        }
        return items;
    }

    private JSONObject getScene(String adSceneId) {
        return adSceneId == null ? null : mScenes.optJSONObject(adSceneId);
    }

    private String getString(String adSceneId, String name) {
        JSONObject scene = getScene(adSceneId);
        return scene == null || !scene.has(name) ? null : scene.optString(name);
    }
}
